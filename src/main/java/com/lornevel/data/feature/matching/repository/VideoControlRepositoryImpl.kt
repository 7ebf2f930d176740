/*
 * Implements the video-control repository by forwarding each call unchanged to the injected data
 * source and returning its Result or Flow. It covers two connection pairs, connect/disconnect and
 * connectMatchmaking/disconnectMatchmaking. It also covers room tokens, short-call reasons,
 * screenshot reports and per-match responses keyed by the matched user's id. No call order is
 * enforced here, and this class holds no connection state. Any need to connect before sending is
 * left to the data source.
 */
package com.lornevel.data.feature.matching.repository

import com.lornevel.data.feature.matching.source.VideoControlDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.domain.feature.video.repository.VideoControlRepository
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

class VideoControlRepositoryImpl(
    private val videoControlDataSource: VideoControlDataSource,
) : VideoControlRepository {

    /**
     * This pair is separate from the matchmaking pair below, and each pair is forwarded
     * independently.
     */
    override suspend fun connect():Result<Unit> = videoControlDataSource.connect()

    override suspend fun disconnect():Result<Unit> = videoControlDataSource.disconnect()

    override suspend fun getRoomToken(roomId: String): Result<RoomToken> = videoControlDataSource.getRoomToken(roomId)

    override suspend fun sendShortCallReason(matchedUserId: Long, shortCallReason: ShortCallReason): Result<Unit> = videoControlDataSource.sendShortCallReason(matchedUserId, shortCallReason)

    override suspend fun reportVideoScreenshot(videoReportData: VideoReportData): Result<Unit> = videoControlDataSource.reportVideoScreenshot(videoReportData)

    override suspend fun connectMatchmaking(): Result<Unit> = videoControlDataSource.connectMatchmaking()

    override suspend fun disconnectMatchmaking(): Result<Unit> = videoControlDataSource.disconnectMatchmaking()

    /**
     * Returns the data source's Flow of matchmaking events directly, so collection and its
     * lifetime belong to the caller.
     */
    override suspend fun observeMatchmakingEvents(): Flow<EventData.MatchmakingEvent> = videoControlDataSource.observeMatchmakingEvents()

    override suspend fun sendAccept(matchedUserId: Long): Result<Unit> = videoControlDataSource.sendAccept(matchedUserId)

    override suspend fun sendDecline(matchedUserId: Long): Result<Unit> = videoControlDataSource.sendDecline(matchedUserId)

    override suspend fun sendLike(matchedUserId: Long): Result<Unit> = videoControlDataSource.sendLike(matchedUserId)

    override suspend fun sendSuperLike(matchedUserId: Long): Result<Unit> = videoControlDataSource.sendSuperLike(matchedUserId)

    /**
     * The block reason travels with the matched user's id, unchanged.
     */
    override suspend fun sendBlock(matchedUserId: Long, blockReason: BlockReason): Result<Unit> = videoControlDataSource.sendBlock(matchedUserId, blockReason)
}
