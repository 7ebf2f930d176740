/*
 * Turns a domain call text message into the view object that the chat adapter draws.
 */
package com.lornevel.presentation.feature.videochat.mapper

import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.presentation.feature.videochat.model.CallTextChatMessageVo

object CallTextChatMapper {

    /**
     * isMine is true only when senderUid equals userDbId. A missing sender name becomes an empty
     * string.
     */
    fun mapTextMessage(
        textMessage: CallTextMessage,
        userDbId: String
    ): CallTextChatMessageVo = CallTextChatMessageVo(
        messageText = textMessage.body,
        translatedText = textMessage.translatedBody,
        senderUsername = textMessage.senderName ?: "",
        isMine = textMessage.senderUid == userDbId
    )

}
