/*
 * Holds call data that Gson maps from JSON; `callId` is read from the `direct_call_id` key.
 */
package com.lornevel.infrastructure.feature.textchat.model

import com.google.gson.annotations.SerializedName

data class CallMessageDataDto(
    @SerializedName("termination")
    val termination: String,

    @SerializedName("direct_call_id")
    val callId: Long,

    @SerializedName("duration")
    val duration: Int
)
