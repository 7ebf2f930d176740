package com.lornevel.infrastructure.feature.websocket.model

import com.google.gson.annotations.SerializedName

/**
 * A user's country: id is its ISO 3166 alpha-2 code, name the display text.
 */
data class CountryDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
