/*
 * Sealed set of direct-call events. The request, waiting and start variants wrap the matching
 * EventData.DirectCallEvent payload, and the start variant adds a RoomToken.
 */
package com.lornevel.presentation.feature.dashboard.state

import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.websocket.model.EventData

sealed class DirectCallEvent {
    data class CallRequestEvent(val data: EventData.DirectCallEvent.CallRequest) : DirectCallEvent()
    data class CallWaitingEvent(val data: EventData.DirectCallEvent.CallWaiting) : DirectCallEvent()
    /**
     * Decline carries only the call id, not a full payload.
     */
    data class CallDeclineEvent(val callId: Long)  : DirectCallEvent()
    data class CallStartEvent(
        val callData: EventData.DirectCallEvent.StartCall,
        val roomToken: RoomToken) : DirectCallEvent()
    /**
     * Payload-free singletons for no-funds termination, a busy call and call preparation.
     */
    object TerminatedNoFunds : DirectCallEvent()
    object DirectCallBusy : DirectCallEvent()
    object CallPreparingEvent : DirectCallEvent()
}
