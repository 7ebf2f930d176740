/*
 * Holds one user's full detail record as Gson maps it from JSON: identity, counters, nested
 * avatar, video, location and preference objects, state, and timestamps. Each SerializedName pins
 * the JSON key, so Kotlin properties can be renamed without changing the JSON format.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Nullable fields take a JSON null or a missing key; the three Date fields use whatever date
 * format the Gson instance is configured with.
 */
data class UserDetailDto(
    @SerializedName("id") val id: Long,
    @SerializedName("uid") val uid: String,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("birth") val birth: Date?,
    @SerializedName("gems") val gems: Int,
    @SerializedName("dms") val dms: Int,
    @SerializedName("superlikes") val superlikes: Int,
    @SerializedName("premium") val premium: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("avatar") val avatar: AvatarDto?,
    @SerializedName("video") val video: VideoDto,
    @SerializedName("location") val location: LocationDto,
    @SerializedName("preference") val preference: PreferenceDto,
    @SerializedName("state") val state: String,
    @SerializedName("nsfw") val nsfw: Double,
    @SerializedName("matchmaking") val matchmaking: Int,
    @SerializedName("connected") val connected: Date,
    @SerializedName("created") val created: Date,
)
