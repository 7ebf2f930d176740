/*
 * Gson model of one region, with each field bound to its JSON key.
 */
package com.lornevel.infrastructure.feature.region.model

import com.google.gson.annotations.SerializedName

data class RegionDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("country") val country: String,
)
