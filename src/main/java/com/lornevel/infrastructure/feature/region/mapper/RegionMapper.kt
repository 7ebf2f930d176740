/*
 * Converts a region DTO from the network layer into the domain Region by copying its id, name and
 * country.
 */
package com.lornevel.infrastructure.feature.region.mapper

import com.lornevel.domain.feature.region.model.Region
import com.lornevel.infrastructure.feature.region.model.RegionDto

object RegionMapper {

    fun mapRegionDtoToDo(dto: RegionDto): Region {
        return dto.run {
            Region(
                id = id,
                name = name,
                country = country,
            )
        }
    }
}
