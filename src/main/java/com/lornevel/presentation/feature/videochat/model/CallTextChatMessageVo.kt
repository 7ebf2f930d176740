/*
 * A display-ready chat message. A null translatedText hides the translation line.
 */
package com.lornevel.presentation.feature.videochat.model

data class CallTextChatMessageVo(
    val messageText: String,
    val translatedText: String?,
    val senderUsername: String,
    val isMine: Boolean
): CallTextChatVo
