package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName

/**
 * The user's country: id is its ISO 3166 alpha-2 code, name the display text.
 */
data class LocationDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
