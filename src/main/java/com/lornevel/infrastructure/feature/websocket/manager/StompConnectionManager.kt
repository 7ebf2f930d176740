/*
 * Declares the suspend contract for one STOMP socket connection: callers observe separate flows of
 * matchmaking events, direct-call events and connection state, open or close the connection and
 * the matchmaking session, and send request data, with every command reporting its outcome as a
 * Result.
 */
package com.lornevel.infrastructure.feature.websocket.manager

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.infrastructure.feature.video.model.StompRequestData
import com.lornevel.infrastructure.feature.websocket.model.StompConnectionState
import kotlinx.coroutines.flow.Flow

interface StompConnectionManager {
    suspend fun observeMatchmakingEvents(): Flow<EventData.MatchmakingEvent>

    suspend fun observeDirectCallEvents(): Flow<EventData.DirectCallEvent>

    suspend fun observeConnectionState(): Flow<StompConnectionState>

    suspend fun connect(): Result<Unit>

    suspend fun disconnect(): Result<Unit>

    suspend fun connectMatchmaking(): Result<Unit>

    suspend fun disconnectMatchmaking(): Result<Unit>

    suspend fun sendData(requestData: StompRequestData): Result<Unit>
}
