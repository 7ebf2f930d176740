/*
 * Holds one text message sent during a call, with an optional translated body.
 */
package com.lornevel.domain.feature.textchat.model.call

import java.util.Date

data class CallTextMessage(
    val senderUid: String,
    val senderName: String?,
    val body: String,
    val translatedBody: String?,
    val created: Date
)
