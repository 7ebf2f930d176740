/*
 * Converts a network gift DTO into the domain Gift, delegating both images to ImageFileMapper.
 */
package com.lornevel.infrastructure.feature.gift.mapper

import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.infrastructure.feature.file.mapper.ImageFileMapper
import com.lornevel.infrastructure.feature.gift.model.GiftDto

object GiftMapper {

    /**
     * The DTO's price becomes gemsPrice and its file becomes image, while preview maps directly.
     */
    fun mapGiftDtoToDo(dto: GiftDto): Gift {
        return Gift(
            id = dto.id,
            name = dto.name,
            gemsPrice = dto.price,
            uid = dto.uid,
            preview = ImageFileMapper.mapImageFileDtoToDo(dto.preview),
            image = ImageFileMapper.mapImageFileDtoToDo(dto.file)
        )
    }
}
