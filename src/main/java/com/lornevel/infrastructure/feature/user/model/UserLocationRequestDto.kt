/*
 * Request body with a country and coordinates, filled from LocationData by
 * UserDataMapper.mapLocationDataToDto.
 */
package com.lornevel.infrastructure.feature.user.model

import com.google.gson.annotations.SerializedName

data class UserLocationRequestDto(
    @SerializedName("country")
    val country: String,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double
)
