package com.lornevel.infrastructure.feature.websocket.mapper

import com.lornevel.infrastructure.feature.websocket.model.StompConnectionState
import ua.naiksoftware.stomp.dto.LifecycleEvent

/**
 * Translates a STOMP client lifecycle event into one of the app's connection states, so observers
 * get one state for each socket event.
 */
object StompConnectionStateMapper {
    fun mapLifecycleEventToConnectionState(event: LifecycleEvent): StompConnectionState {
        return when (event.type) {
            LifecycleEvent.Type.OPENED -> StompConnectionState.Connected
            LifecycleEvent.Type.CLOSED -> StompConnectionState.Disconnected
            // A missed server heartbeat counts as Error, not Disconnected; any type not listed
            // here falls through to Disconnected.
            LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT,
            LifecycleEvent.Type.ERROR -> StompConnectionState.Error
            else -> StompConnectionState.Disconnected
        }
    }
}
