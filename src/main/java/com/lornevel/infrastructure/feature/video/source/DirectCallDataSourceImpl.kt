/*
 * Implements the direct-call data source over one STOMP connection manager, which both carries
 * outgoing actions and supplies incoming direct-call events. Each action wraps its arguments in a
 * request DTO and picks the StompRequestData variant for that action. It then returns the
 * manager's sendData Result unchanged, so failures reach callers without retries or mapping here.
 * The class keeps no state of its own beyond the injected manager.
 */
package com.lornevel.infrastructure.feature.video.source

import com.lornevel.data.feature.matching.source.DirectCallDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.CallTermination
import com.lornevel.domain.feature.video.model.SendGiftByUidData
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.model.TerminateCallData
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.infrastructure.feature.video.model.CallChargePingRequestDto
import com.lornevel.infrastructure.feature.video.model.CallIdRequestDto
import com.lornevel.infrastructure.feature.video.model.DirectGiftByUidRequestDto
import com.lornevel.infrastructure.feature.video.model.DirectGiftRequestDto
import com.lornevel.infrastructure.feature.video.model.FirebaseUserRequestDto
import com.lornevel.infrastructure.feature.video.model.StompRequestData
import com.lornevel.infrastructure.feature.video.model.TerminateCallRequestDto
import com.lornevel.infrastructure.feature.video.model.UserRequestDto
import com.lornevel.infrastructure.feature.websocket.manager.StompConnectionManager
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

class DirectCallDataSourceImpl(
    private val stompConnectionManager: StompConnectionManager,
) : DirectCallDataSource {
    /**
     * Returns the manager's flow as is; this class does not filter, map or buffer events.
     */
    override suspend fun observeDirectCallEvents(): Flow<EventData.DirectCallEvent> = stompConnectionManager.observeDirectCallEvents()

    /**
     * Starts a call by numeric user id, while createCallByUid below does the same by string
     * database id through a different request type.
     */
    override suspend fun createCall(userId: Long): Result<Unit> {
        val data = StompRequestData.CreateCall(UserRequestDto(userId))
        return stompConnectionManager.sendData(data)
    }

    override suspend fun sendChargePing(
        callId: Long,
        duration: Int,
    ): Result<Unit> {
        // The duration is forwarded as given and is not computed or checked here, so the caller
        // supplies the value the server receives.
        val data =
            StompRequestData.CallChargePing(
                CallChargePingRequestDto(callId, duration),
            )
        return stompConnectionManager.sendData(data)
    }

    override suspend fun createCallByUid(userDbId: String): Result<Unit> {
        val data = StompRequestData.CreateCallByUid(FirebaseUserRequestDto(userDbId))
        return stompConnectionManager.sendData(data)
    }

    /**
     * declineCall and acceptCall send the same CallIdRequestDto body and differ only in the
     * StompRequestData variant, which is what separates the two actions.
     */
    override suspend fun declineCall(callId: Long): Result<Unit> {
        val data = StompRequestData.DeclineCall(CallIdRequestDto(callId))
        return stompConnectionManager.sendData(data)
    }

    override suspend fun acceptCall(callId: Long): Result<Unit> {
        val data = StompRequestData.AcceptCall(CallIdRequestDto(callId))
        return stompConnectionManager.sendData(data)
    }

    /**
     * termination is hard-coded to FINISHED, so leaving always reports a normal finish; only
     * callId, duration and the optional reportReason come from data.
     */
    override suspend fun leaveCall(data: TerminateCallData): Result<Unit> =
        stompConnectionManager.sendData(
            StompRequestData.TerminateCall(
                TerminateCallRequestDto(
                    callId = data.callId,
                    termination = CallTermination.FINISHED,
                    duration = data.duration,
                    reportReason = data.reportReason,
                ),
            ),
        )

    /**
     * Like and super like both send a UserRequestDto and differ only in the message variant.
     */
    override suspend fun sendLike(userId: Long): Result<Unit> = stompConnectionManager.sendData(StompRequestData.DirectLike(UserRequestDto(userId)))

    override suspend fun sendSuperLike(userId: Long): Result<Unit> =
        stompConnectionManager.sendData(StompRequestData.DirectSuperLike(UserRequestDto(userId)))

    /**
     * Sends a gift by numeric recipient id; sendGiftByUid mirrors it with a string database id.
     */
    override suspend fun sendGift(data: SendGiftData): Result<Unit> =
        stompConnectionManager.sendData(
            StompRequestData.DirectGift(DirectGiftRequestDto(data.recipientUserId, data.giftUid)),
        )

    override suspend fun sendGiftByUid(data: SendGiftByUidData): Result<Unit> =
        stompConnectionManager.sendData(
            StompRequestData.DirectGiftByUid(DirectGiftByUidRequestDto(data.recipientUserDbId, data.giftUid)),
        )
}
