/*
 * Wire payload that ends a direct call, with each property mapped by Gson to the JSON key in its
 * annotation.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName
import com.lornevel.domain.feature.video.model.CallTermination
import com.lornevel.domain.feature.websocket.model.BlockReason

/**
 * Built in DirectCallDataSourceImpl.leaveCall, which always sets termination to FINISHED.
 */
data class TerminateCallRequestDto(
    @SerializedName("direct_call_id") val callId: Long,
    @SerializedName("termination") val termination: CallTermination,
    @SerializedName("duration") val duration: Int,
    @SerializedName("report_reason") val reportReason: BlockReason?,
)
