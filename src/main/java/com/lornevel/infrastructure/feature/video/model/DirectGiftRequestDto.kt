/*
 * Gson request body that sends a gift by uid to a recipient addressed by a numeric id, serialized
 * as recipient_id.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class DirectGiftRequestDto(
        @SerializedName("recipient_id")
        val recipientUserId: Long,

        @SerializedName("gift_uid")
        val giftUId: String
)
