/*
 * Avatar upload body from mapUserPhotoUpdate: a name, a base64 data URL and two probability scores
 * under snake_case keys.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName

data class AvatarUpdateDto(
    @SerializedName("name")
    val name: String,

    @SerializedName("data")
    val data: String,

    @SerializedName("nsfw_probability")
    val nsfwProbability: Double,

    @SerializedName("face_probability")
    val faceProbability: Double,
)
