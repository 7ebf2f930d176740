package com.lornevel.data.feature.matching.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.SendGiftByUidData
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.model.TerminateCallData
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

/**
 * Data source contract for direct call operations and event streaming.
 *
 * This interface defines all direct call functionality including:
 * - Call control (create, accept, decline)
 * - Presence/likes (like, super-like)
 * - Gifts and charging
 * - Direct call event observation
 */
interface DirectCallDataSource {
    // Call control
    suspend fun createCall(userId: Long): Result<Unit>
    /**
     * Unlike createCall, which takes a numeric user id, this targets the user by a database id
     * string.
     */
    suspend fun createCallByUid(userDbId: String): Result<Unit>
    /**
     * Accept and decline take the call id, not a user id.
     */
    suspend fun acceptCall(callId: Long): Result<Unit>
    suspend fun declineCall(callId: Long): Result<Unit>
    suspend fun leaveCall(data: TerminateCallData): Result<Unit>

    // Presence/likes
    suspend fun sendLike(userId: Long): Result<Unit>
    suspend fun sendSuperLike(userId: Long): Result<Unit>

    // Gifts and charging
    suspend fun sendChargePing(callId: Long, duration: Int): Result<Unit>
    suspend fun sendGift(data: SendGiftData): Result<Unit>
    /**
     * Counterpart of sendGift that takes SendGiftByUidData. Both report only success or failure.
     */
    suspend fun sendGiftByUid(data: SendGiftByUidData): Result<Unit>

    // Direct call event stream
    suspend fun observeDirectCallEvents(): Flow<EventData.DirectCallEvent>
}
