/*
 * Pairs the id of a call room with the text body to send into it.
 */
package com.lornevel.domain.feature.textchat.model.call

data class SendMessageData(
    val roomId: String,
    val messageBody: String,
)
