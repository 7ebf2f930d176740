/*
 * Names a user's video and its uuid; UserDetailDto holds it in its video field.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName

data class VideoDto(
    @SerializedName("name") val name: String,
    @SerializedName("uuid") val uuid: String,
)
