package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName

/**
 * Maps the snake_case JSON keys for received like and superlike counts onto camelCase properties.
 */
data class UserReceivedLikesDto(
    @SerializedName("received_likes") val receivedLikes: Int,
    @SerializedName("received_superlikes") val receivedSuperLikes: Int,
)
