package com.lornevel.infrastructure.feature.video.source

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lornevel.data.feature.matching.source.VideoControlDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.video.mapper.VideoDataMapper
import com.lornevel.infrastructure.feature.video.model.BlockUserReportRequestDto
import com.lornevel.infrastructure.feature.video.model.BlockUserRequestDto
import com.lornevel.infrastructure.feature.video.model.StompRequestData
import com.lornevel.infrastructure.feature.video.model.UserRequestDto
import com.lornevel.infrastructure.feature.video.service.VideoServiceApi
import com.lornevel.infrastructure.feature.websocket.manager.StompConnectionManager
import kotlinx.coroutines.flow.Flow
import retrofit2.awaitResponse

/**
 * Real-time match actions (accept, decline, like, super-like, block) go over the STOMP connection.
 * Room tokens and reports go over REST through Retrofit. The block reason is sent as the
 * BlockReason constant name, so renaming a constant changes what the server receives.
 */
class VideoControlDataSourceImpl(
    private val stompConnectionManager: StompConnectionManager,
    private val videoServiceApi: VideoServiceApi,
) : VideoControlDataSource {

    /** Connects the STOMP WebSocket. */
    override suspend fun connect(): Result<Unit> = stompConnectionManager.connect()

    /** Disconnects the STOMP WebSocket. */
    override suspend fun disconnect(): Result<Unit> = stompConnectionManager.disconnect()

    /** Returns a flow of matchmaking events received over STOMP. */
    override suspend fun observeMatchmakingEvents(): Flow<EventData.MatchmakingEvent> =
        stompConnectionManager.observeMatchmakingEvents()

    /** Sends the accept action for the given matched user. */
    override suspend fun sendAccept(matchedUserId: Long): Result<Unit> =
        stompConnectionManager.sendData(StompRequestData.Accept(UserRequestDto(matchedUserId)))

    /** Sends the decline action for the given matched user. */
    override suspend fun sendDecline(matchedUserId: Long): Result<Unit> =
        stompConnectionManager.sendData(StompRequestData.Decline(UserRequestDto(matchedUserId)))

    /** Sends the like action for the given matched user. */
    override suspend fun sendLike(matchedUserId: Long): Result<Unit> =
        stompConnectionManager.sendData(StompRequestData.Like(UserRequestDto(matchedUserId)))

    /** Sends the super-like action for the given matched user. */
    override suspend fun sendSuperLike(matchedUserId: Long): Result<Unit> =
        stompConnectionManager.sendData(StompRequestData.SuperLike(UserRequestDto(matchedUserId)))

    /** Sends the block action with the given reason for the given matched user. */
    override suspend fun sendBlock(
        matchedUserId: Long,
        blockReason: BlockReason
    ): Result<Unit> = stompConnectionManager.sendData(
        StompRequestData.Block(
            BlockUserRequestDto(
                userId = matchedUserId,
                reason = blockReason.name
            )
        )
    )

    /** Fetches the room token for the given room. */
    override suspend fun getRoomToken(roomId: String): Result<RoomToken> {
        // The response DTO is mapped to the domain RoomToken here, so callers only get the domain
        // type inside the Result.
        return callResult(
            serviceCall = { videoServiceApi.fetchRoomToken(roomId).awaitResponse() },
            errorMessage = { "Room token request failed" },
            successMapper = { dto ->
                VideoDataMapper.mapRoomTokenDtoToDo(dto)
            }
        )
    }

    /** Sends the appropriate report based on the short-call reason provided. */
    override suspend fun sendShortCallReason(
        matchedUserId: Long,
        shortCallReason: ShortCallReason
    ) = when (shortCallReason) {
        is ShortCallReason.BadBehavior -> sendBadBehaviorReport(matchedUserId, shortCallReason.blockReason)
        // Only BadBehavior reaches the backend. This reason is recorded in Firebase Analytics
        // alone.
        ShortCallReason.DontLikePerson -> logFirebaseEvent(
            event = "short_call",
            reason = "dont_like_person",
            userId = matchedUserId
        )

        // Like DontLikePerson, this is recorded only as an analytics event and never sent to the
        // server.
        ShortCallReason.SomeoneElse -> logFirebaseEvent(
            event = "short_call",
            reason = "someone_else",
            userId = matchedUserId
        )
    }

    /** Reports a captured video screenshot. */
    override suspend fun reportVideoScreenshot(videoReportData: VideoReportData): Result<Unit> {
        // The response body is discarded, so a successful response maps to Unit. connectionId is
        // passed separately from the mapped request body.
        return callResult(
            serviceCall = {
                videoServiceApi.reportScreenshot(
                    connectionId = videoReportData.connectionId,
                    requestDto = VideoDataMapper.mapReportScreenshotToRequest(videoReportData),
                ).awaitResponse()
            },
            errorMessage = { "Report video screenshot failed" },
            successMapper = { Unit }
        )
    }

    /** Connects the matchmaking subscription. */
    override suspend fun connectMatchmaking(): Result<Unit> = stompConnectionManager.connectMatchmaking()

    /** Disconnects the matchmaking subscription. */
    override suspend fun disconnectMatchmaking(): Result<Unit> = stompConnectionManager.disconnectMatchmaking()

    /** Logs a Firebase analytics event with the given short-call reason. */
    private fun logFirebaseEvent(
        event: String,
        reason: String,
        userId: Long,
    ): Result<Unit> {
        // These keys become the event parameter names in analytics. Renaming them changes what is
        // recorded under "short_call". userId is stored as a long.
        val bundle = bundleOf(
            "reason" to reason,
            "userId" to userId,
        )
        Firebase.analytics.logEvent(
            event,
            bundle
        )

        // logEvent returns nothing, so this path always reports success. Analytics delivery
        // problems never reach the caller.
        return Result.success(Unit)
    }

    /** Sends a bad-behavior block report for the given user and reason. */
    private suspend fun sendBadBehaviorReport(
        userId: Long,
        blockReason: BlockReason,
    ): Result<Unit> {
        // The user id goes both into the call's userId argument and into the request body. The
        // reason is the BlockReason constant name, as in sendBlock.
        return callResult(
            serviceCall = {
                videoServiceApi.sendShortCallReport(
                    userId = userId,
                    requestDto = BlockUserReportRequestDto(
                        userId = userId,
                        reason = blockReason.name,
                        0
                    ),
                ).awaitResponse()
            },
            errorMessage = { "Bad behavior report request failed" },
            successMapper = { Unit },
        )
    }
}
