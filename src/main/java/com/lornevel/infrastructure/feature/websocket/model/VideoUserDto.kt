/*
 * Holds one user's profile parsed from JSON by Gson under the SerializedName keys; avatar and
 * country are nullable, so absent nested objects parse to null.
 */
package com.lornevel.infrastructure.feature.websocket.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class VideoUserDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("premium")
    val premium: Boolean,
    @SerializedName("birth")
    val birth: Date,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("avatar")
    val avatar: AvatarDto?,
    @SerializedName("country")
    val country: CountryDto?
)
