package com.lornevel.domain.feature.video.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.SendGiftByUidData
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.model.TerminateCallData
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

/**
 * Direct calls are addressed by callId once they exist. Users are addressed either by a numeric ID
 * or by a db ID string. Every command returns Result<Unit>, so callers check the outcome there.
 */
interface DirectCallRepository {
    // Retrieve Flow of `DirectCall` events
    suspend fun observeDirectCallEvents(): Flow<EventData.DirectCallEvent>

    /**
     * Initiates a direct call to a specific user.
     * @param userId The ID of the user to call.
     */
    suspend fun createCall(userId: Long): Result<Unit>

    /**
     * Initiates a direct call to a specific user by their UID.
     * @param userDbId The user db ID string.
     */
    suspend fun createCallByUid(userDbId: String): Result<Unit>

    /**
     * Accepts an incoming direct call.
     * @param callId The ID of the call to accept.
     */
    suspend fun acceptCall(callId: Long): Result<Unit>

    /**
     * Declines an incoming direct call.
     * @param callId The ID of the call to decline.
     */
    suspend fun declineCall(callId: Long): Result<Unit>

    /**
     * Sends a 'like' to the other call participant.
     * @param userId The ID of the user to like.
     */
    suspend fun sendLike(userId: Long): Result<Unit>

    /**
     * Sends a 'super like' to the other call participant.
     * @param userId The ID of the user to super like.
     */
    suspend fun sendSuperLike(userId: Long): Result<Unit>

    /**
     * Sends a gift to the specific user in call.
     * @param data The details of the gift to send.
     */
    suspend fun sendGift(data: SendGiftData): Result<Unit>

    /**
     * Needs both the callId and an Int duration, so the caller has to track and supply the elapsed
     * value itself.
     */
    suspend fun sendChargePing(callId: Long, duration: Int): Result<Unit>
    /**
     * Unlike accept and decline, leaving takes a whole TerminateCallData object rather than a bare
     * callId.
     */
    suspend fun leaveCall(data: TerminateCallData): Result<Unit>

    /**
     * Sends a gift to a user identified by their uid/db_id.
     */
    suspend fun sendGiftByUid(data: SendGiftByUidData): Result<Unit>
}
