/*
 * Two singleton signals: too few gems to start a call, and the conversation ended.
 */
package com.lornevel.presentation.feature.textchat.event

sealed class TextChatAction {

    object NotEnoughGemsToStartCall : TextChatAction()

    object ConversationEnded : TextChatAction()

}
