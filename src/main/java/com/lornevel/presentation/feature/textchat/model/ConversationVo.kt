/*
 * Models each row a text-chat conversation can show as one closed set of variants: text and gift
 * messages in each direction, incoming and outgoing calls with a duration, received and sent time
 * headers, and an empty placeholder. areItemsTheSame decides whether two rows are the same by
 * equality.
 */
package com.lornevel.presentation.feature.textchat.model

import com.lornevel.domain.feature.gift.model.Gift
import java.util.Date

sealed class ConversationVo {
    data class ReceivedMessage(val text: String, val createdTimestamp: Date) : ConversationVo()
    data class SentMessage(val text: String, val createdTimestamp: Date) : ConversationVo()
    data class SentGift(val gift: Gift, val createdTimestamp: Date) : ConversationVo()
    data class ReceivedGift(val gift: Gift, val createdTimestamp: Date) : ConversationVo()
    /**
     * Calls carry only a duration, so two incoming calls of equal duration compare equal and count
     * as the same item.
     */
    data class IncomingCall(val duration: Int) : ConversationVo()
    data class OutgoingCall(val duration: Int) : ConversationVo()
    data class TimeHeaderReceived(val time: Date) : ConversationVo()
    data class TimeHeaderSent(val time: Date) : ConversationVo()
    object EmptyItem : ConversationVo()

    fun areItemsTheSame(conversationVo: ConversationVo): Boolean {
        /**
         * Each data-class branch compares every field, so a message whose text or timestamp
         * differs counts as a different item; the when is exhaustive over the sealed variants, so
         * adding a variant needs a new branch.
         */
        return when (this) {
            is SentMessage -> conversationVo == this
            is ReceivedMessage -> conversationVo == this
            is SentGift -> conversationVo == this
            is ReceivedGift -> conversationVo == this
            is TimeHeaderReceived -> conversationVo == this
            is TimeHeaderSent -> conversationVo == this
            EmptyItem -> conversationVo == EmptyItem
            is IncomingCall -> conversationVo == this
            is OutgoingCall -> conversationVo == this
        }
    }
}
