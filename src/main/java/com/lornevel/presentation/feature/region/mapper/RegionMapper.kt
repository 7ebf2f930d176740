/*
 * Turns a domain Region into a RegionVo for display, and substitutes a placeholder value object
 * when the region is null.
 */
package com.lornevel.presentation.feature.region.mapper

import com.lornevel.domain.feature.region.model.Region
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.region.model.RegionVo

internal object RegionMapper {
    /**
     * Never returns null: a null region becomes id 0, an empty name and country, and the plain
     * globe icon.
     */
    fun mapRegionToVo(region: Region?) =
        region?.let {
            RegionVo(
                id = region.id,
                name = region.name,
                country = region.country,
                iconRes = CountryFlag.getCountryFlag(region.country)
            )
        }
            ?: RegionVo(
                id = 0,
                name = "",
                country = "",
                iconRes = R.drawable.ic_globe
            )
}
