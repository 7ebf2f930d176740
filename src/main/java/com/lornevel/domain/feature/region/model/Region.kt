/*
 * A plain value type for a region: a numeric id plus name and country text.
 */
package com.lornevel.domain.feature.region.model

data class Region(
    val id: Int,
    val name: String,
    val country: String,
)
