package com.lornevel.infrastructure.feature.websocket.mapper

import com.google.gson.annotations.SerializedName

/**
 * The first parsing pass reads only the event type of a STOMP message.
 */
data class BasicTypeDataDto(
    @SerializedName("type")
    val type: String
)
