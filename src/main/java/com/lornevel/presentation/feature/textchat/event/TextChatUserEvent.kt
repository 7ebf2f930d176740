/*
 * Screen event, subclassing BaseScreenEvent, whose only data-class variant delivers one loaded
 * ChatUser.
 */
package com.lornevel.presentation.feature.textchat.event

import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class TextChatUserEvent : BaseScreenEvent() {

    data class TextChatUserLoaded(
        val user: ChatUser
    ) : TextChatUserEvent()

}
