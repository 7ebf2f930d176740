/*
 * Gson request body that pairs a numeric user id with an integer gift id, under user_id and
 * gift_id.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class GiftRequestDto(
        @SerializedName("user_id") val userId: Long,
        @SerializedName("gift_id") val giftId: Int
)
