/*
 * Maps an avatar JSON object through Gson; only the image URL may be null.
 */
package com.lornevel.infrastructure.feature.websocket.model

import com.google.gson.annotations.SerializedName

data class AvatarDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("uuid")
    val uuid: String,
    // 이미지 URL이 없으면 null
    @SerializedName("url")
    val url: String?
)
