/*
 * Avatar as read by Gson; UserDataMapper builds the file URL from its uuid.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName

data class AvatarDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("uuid")
    val uuid: String
)
