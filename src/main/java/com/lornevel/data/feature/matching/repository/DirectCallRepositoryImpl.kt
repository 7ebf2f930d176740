/*
 * Implements the direct-call repository as a thin pass-through. Every method forwards its
 * arguments to the injected data source and returns that source's Result or Flow unchanged. Calls
 * can be started either by a numeric user id or by a string id, and gifts likewise take two data
 * shapes. Incoming call events arrive through the Flow from observeDirectCallEvents. Creating,
 * accepting, declining and leaving calls, likes, gifts and charge pings are separate suspending
 * calls. No order between them is enforced here.
 */
package com.lornevel.data.feature.matching.repository

import com.lornevel.data.feature.matching.source.DirectCallDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.SendGiftByUidData
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.model.TerminateCallData
import com.lornevel.domain.feature.video.repository.DirectCallRepository
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

class DirectCallRepositoryImpl(
    private val directCallDataSource: DirectCallDataSource,
) : DirectCallRepository {

    /**
     * Returns the data source's event Flow directly, so when collection starts and stops is
     * decided by the caller.
     */
    override suspend fun observeDirectCallEvents(): Flow<EventData.DirectCallEvent> = directCallDataSource.observeDirectCallEvents()

    override suspend fun createCall(userId: Long): Result<Unit> = directCallDataSource.createCall(userId)

    /**
     * This is the string-id counterpart of createCall and is forwarded the same way without
     * conversion.
     */
    override suspend fun createCallByUid(userDbId: String): Result<Unit> = directCallDataSource.createCallByUid(userDbId)

    override suspend fun declineCall(callId: Long): Result<Unit> = directCallDataSource.declineCall(callId)

    override suspend fun acceptCall(callId: Long): Result<Unit> = directCallDataSource.acceptCall(callId)

    override suspend fun leaveCall(data: TerminateCallData): Result<Unit> = directCallDataSource.leaveCall(data)

    override suspend fun sendLike(userId: Long): Result<Unit> = directCallDataSource.sendLike(userId)

    override suspend fun sendSuperLike(userId: Long): Result<Unit> = directCallDataSource.sendSuperLike(userId)

    override suspend fun sendGift(data: SendGiftData): Result<Unit> = directCallDataSource.sendGift(data)

    override suspend fun sendGiftByUid(data: SendGiftByUidData): Result<Unit> = directCallDataSource.sendGiftByUid(data)

    /**
     * The call id and duration are passed on untouched, so the duration's unit and range are
     * whatever the data source expects.
     */
    override suspend fun sendChargePing(callId: Long, duration: Int): Result<Unit> = directCallDataSource.sendChargePing(callId, duration)
}
