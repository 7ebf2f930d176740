/*
 * Models a row of the conversation list; ConversationItem is its only variant, holding the other
 * user's profile fields, most of them nullable, and a summary of the last message.
 */
package com.lornevel.presentation.feature.textchat.model

import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.textchat.model.TextChatMessageType
import java.util.Date

sealed class ConversationsOverviewVo {

    data class ConversationItem(
        val conversationId: String,
        val userDbId: String?,
        val name: String?,
        val avatar: ImageFile?,
        val isOnline: Boolean?,
        val isPremium: Boolean?,
        val lastMessage: String?,
        val lastMessageTime: Date?,
        val isLastMessageRead: Boolean,
        val lastMessageType: TextChatMessageType
    ) : ConversationsOverviewVo()

    fun areItemsTheSame(conversationsItemVo: ConversationsOverviewVo): Boolean {
        /**
         * A row matches only a ConversationItem whose fields are all equal, so isLastMessageRead
         * turning from false to true makes it a different item.
         */
        return when (this) {
            is ConversationItem -> conversationsItemVo is ConversationItem && conversationsItemVo == this
        }
    }
}
