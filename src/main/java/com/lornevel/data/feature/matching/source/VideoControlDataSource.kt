package com.lornevel.data.feature.matching.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

/**
 * Data source contract for video chat control operations.
 *
 * This interface defines all video chat functionality including:
 * - Connection management (connect, disconnect)
 * - Matchmaking operations (connect/disconnect to matchmaking)
 * - Match actions (accept, decline, like, super-like, block)
 * - Room management (get room token, observe matchmaking events)
 * - Reporting (screenshots, short call reasons)
 */
interface VideoControlDataSource {
    // Connection management
    suspend fun connect(): Result<Unit>
    suspend fun disconnect(): Result<Unit>

    // Matchmaking connection
    suspend fun connectMatchmaking(): Result<Unit>
    /**
     * Matchmaking has its own connect and disconnect pair, separate from connect and disconnect
     * above.
     */
    suspend fun disconnectMatchmaking(): Result<Unit>

    // Match actions
    suspend fun sendAccept(matchedUserId: Long): Result<Unit>
    /**
     * Match actions address the matched user by id. No room or call id is passed.
     */
    suspend fun sendDecline(matchedUserId: Long): Result<Unit>
    suspend fun sendLike(matchedUserId: Long): Result<Unit>
    suspend fun sendSuperLike(matchedUserId: Long): Result<Unit>
    /**
     * Block is the only match action that carries a reason.
     */
    suspend fun sendBlock(matchedUserId: Long, blockReason: BlockReason): Result<Unit>

    // Room token
    suspend fun getRoomToken(roomId: String): Result<RoomToken>

    // Reporting
    suspend fun sendShortCallReason(matchedUserId: Long, shortCallReason: ShortCallReason): Result<Unit>
    /**
     * Unlike sendShortCallReason, this takes no matched user id, so everything it needs travels in
     * VideoReportData.
     */
    suspend fun reportVideoScreenshot(videoReportData: VideoReportData): Result<Unit>

    // Matchmaking event stream
    suspend fun observeMatchmakingEvents(): Flow<EventData.MatchmakingEvent>
}
