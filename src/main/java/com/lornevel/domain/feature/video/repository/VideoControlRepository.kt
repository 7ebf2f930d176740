/*
 * Declares the video control contract: the main connection, a matchmaking connection with its own
 * event stream, replies to a matched user, room tokens and screenshot reports. Every member
 * returns a Result except observeMatchmakingEvents, which returns a Flow of matchmaking events.
 */
package com.lornevel.domain.feature.video.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

interface VideoControlRepository {
    suspend fun connect(): Result<Unit>

    suspend fun disconnect(): Result<Unit>

    /**
     * Matchmaking has its own connect and disconnect pair, separate from connect and disconnect
     * above.
     */
    suspend fun connectMatchmaking(): Result<Unit>

    suspend fun disconnectMatchmaking(): Result<Unit>

    suspend fun observeMatchmakingEvents(): Flow<EventData.MatchmakingEvent>

    suspend fun sendAccept(matchedUserId: Long): Result<Unit>

    suspend fun sendDecline(matchedUserId: Long): Result<Unit>

    /**
     * Unlike the other replies to a matched user, a block carries a BlockReason along with the
     * user's ID.
     */
    suspend fun sendBlock(
        matchedUserId: Long,
        blockReason: BlockReason,
    ): Result<Unit>

    suspend fun sendSuperLike(matchedUserId: Long): Result<Unit>

    suspend fun sendLike(matchedUserId: Long): Result<Unit>

    /**
     * Sends the reason why the call with the matched user was short.
     */
    suspend fun sendShortCallReason(
        matchedUserId: Long,
        shortCallReason: ShortCallReason,
    ): Result<Unit>

    /**
     * Fetches the access token for the given room.
     */
    suspend fun getRoomToken(roomId: String): Result<RoomToken>

    suspend fun reportVideoScreenshot(videoReportData: VideoReportData): Result<Unit>
}
