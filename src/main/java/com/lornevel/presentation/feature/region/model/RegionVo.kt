/*
 * One region's display data: id, name, country and icon resource.
 */
package com.lornevel.presentation.feature.region.model

internal data class RegionVo(
    val id: Int,
    val name: String,
    val country: String,
    val iconRes: Int
)
