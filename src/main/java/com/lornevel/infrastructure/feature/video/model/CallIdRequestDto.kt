/*
 * Gson request body carrying only a call id, serialized as direct_call_id.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class CallIdRequestDto(
        @SerializedName("direct_call_id")
        val callId: Long
)
