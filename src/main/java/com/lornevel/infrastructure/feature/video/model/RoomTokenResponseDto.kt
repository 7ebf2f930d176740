package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

/**
 * The access token for joining a video room.
 */
data class RoomTokenResponseDto(
    @SerializedName("token")
    val token: String
)
