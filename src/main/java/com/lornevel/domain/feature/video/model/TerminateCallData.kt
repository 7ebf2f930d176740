/*
 * Names the call to end and its duration, with an optional report reason.
 */
package com.lornevel.domain.feature.video.model

import com.lornevel.domain.feature.websocket.model.BlockReason

data class TerminateCallData(val callId: Long, val duration: Int, val reportReason: BlockReason?)
