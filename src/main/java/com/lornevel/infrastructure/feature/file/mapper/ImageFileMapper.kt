/*
 * Converts an ImageFileDto into the domain ImageFile by wrapping its uuid in a FileUUID. The file
 * URL comes from that uuid through FileUtils.generateUrl rather than from the DTO's own url field.
 */
package com.lornevel.infrastructure.feature.file.mapper

import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.infrastructure.feature.file.FileUtils
import com.lornevel.infrastructure.feature.file.model.ImageFileDto

object ImageFileMapper {

    fun mapImageFileDtoToDo(imageFileDto: ImageFileDto): ImageFile {
        val fileUUID = FileUUID(imageFileDto.uuid)
        return ImageFile(
            fileUuid = fileUUID,
            fileUrl = FileUtils.generateUrl(fileUUID),
            name = imageFileDto.name
        )
    }
}
