/*
 * Summarises one conversation: the other user (possibly null), the paid flag, and the latest
 * message with its text, date, type, optional sender and read state.
 */
package com.lornevel.domain.feature.textchat.model

import java.util.Date

data class ConversationOverview(
    val conversationId: String,
    val withUser: ChatUser?,
    val payed: Boolean,
    val lastMessage: String,
    val lastMessageDate: Date,
    val lastMessageType: TextChatMessageType,
    val lastMessageSender: String?,
    val isLastMessageRead: Boolean
)
