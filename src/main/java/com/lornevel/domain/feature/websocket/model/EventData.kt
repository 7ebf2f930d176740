/*
 * Typed event payloads for a websocket feed, split into a matchmaking branch and a direct-call
 * branch, each variant fixing its EventDataType tag through its constructor. Payload-free events
 * are objects and the rest are data classes. Because both levels are sealed, a `when` over
 * EventData or either branch can be exhaustive. NO_DATA, LIKED, SUPERLIKED and DOUBLELIKED appear
 * in both branches, so the tag alone does not tell which branch an event belongs to.
 */
package com.lornevel.domain.feature.websocket.model

import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.video.model.CallTerminationType

/**
 * Each subclass overrides `type` with its own constructor parameter and passes the same value up,
 * so the base and overriding property always agree.
 */
sealed class EventData(open val type: EventDataType) {
    sealed class MatchmakingEvent(override val type: EventDataType) : EventData(type) {
        object Searching : MatchmakingEvent(EventDataType.SEARCHING)
        data class UserMatched(val matchedUser: VideoUser) : MatchmakingEvent(EventDataType.MATCHED)
        data class UserConnected(
            val matchedUser: VideoUser,
            val roomId: String,
            val gems: Int,
            val premium: Boolean,
            val id: Long
        ) : MatchmakingEvent(EventDataType.CONNECTED)
        /**
         * A singleton, so equality checks against NoData need no fields.
         */
        object NoData : MatchmakingEvent(EventDataType.NO_DATA)
        data class Tutorial(
            val url: String,
            val uuid: String,
        ) : MatchmakingEvent(EventDataType.TUTORIAL)
        data class Liked(val fromUser: VideoUser) : MatchmakingEvent(EventDataType.LIKED)
        data class SuperLiked(val fromUser: VideoUser) : MatchmakingEvent(EventDataType.SUPERLIKED)
        data class DoubleLiked(val fromUser: VideoUser) : MatchmakingEvent(EventDataType.DOUBLELIKED)
    }

    /**
     * Shares names such as NoData and Liked with MatchmakingEvent, so references must be qualified
     * by branch.
     */
    sealed class DirectCallEvent(override val type: EventDataType) : EventData(type) {
        object NoData : DirectCallEvent(EventDataType.NO_DATA)
        data class CallRequest(
            val requester: VideoUser,
            val callId: Long,
            val gemsPerMinute: Int
        ) : DirectCallEvent(EventDataType.REQUEST)
        data class GiftReceived(
            val giver: VideoUser,
            val gift: Gift
        ) : DirectCallEvent(EventDataType.GIFT)
        data class CallWaiting(
            val callId: Long,
            val requester: VideoUser
        ) : DirectCallEvent(EventDataType.WAITING)
        data class CallDecline(val callId: Long) : DirectCallEvent(EventDataType.DECLINE)
        data class User(val user: UserDetail) : DirectCallEvent(EventDataType.USER)
        data class Liked(val fromUser: VideoUser) : DirectCallEvent(EventDataType.LIKED)
        data class SuperLiked(val fromUser: VideoUser) : DirectCallEvent(EventDataType.SUPERLIKED)
        data class DoubleLiked(val fromUser: VideoUser) : DirectCallEvent(EventDataType.DOUBLELIKED)
        data class StartCall(
            val callId: Long,
            val roomId: String,
            val otherUserId: Long,
            val gemsPerMinute: Int,
            val connectionId: Int
        ) : DirectCallEvent(EventDataType.START)
        /**
         * Tagged ERROR rather than a busy-specific tag, so code switching on `type` handles it
         * with the errors.
         */
        object DirectCallBusy : DirectCallEvent(EventDataType.ERROR)
        /**
         * terminationType is nullable, so a termination can carry only the call id.
         */
        data class CallTermination(
            val callId: Long,
            val terminationType: CallTerminationType?
        ) : DirectCallEvent(EventDataType.TERMINATION)
    }
}
