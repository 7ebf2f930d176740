/*
 * One event variant that carries an already mapped list of conversation view objects.
 */
package com.lornevel.presentation.feature.textchat.event

import com.lornevel.presentation.feature.textchat.model.ConversationVo

sealed class TextChatMessagesEvent {

    data class TextMessagesLoaded(
        val textMessages: List<ConversationVo>
    ) : TextChatMessagesEvent()

}
