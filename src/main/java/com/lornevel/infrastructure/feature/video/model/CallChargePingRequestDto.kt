/*
 * Gson request body for a call charge ping: the call id under direct_call_id, plus an integer
 * duration.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class CallChargePingRequestDto(
        @SerializedName("direct_call_id")
        val callId: Long,
        @SerializedName("duration")
        val duration: Int
)
