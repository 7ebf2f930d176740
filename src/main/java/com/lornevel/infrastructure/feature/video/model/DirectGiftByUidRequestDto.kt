/*
 * Gson request body that sends a gift by uid to a recipient addressed by a string uid, serialized
 * as recipient_uid.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class DirectGiftByUidRequestDto(
        @SerializedName("recipient_uid")
        val recipientUserDbId: String,

        @SerializedName("gift_uid")
        val giftUId: String
)
