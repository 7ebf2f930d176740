/*
 * Enumerates text, call and gift kinds plus an UNKNOWN constant.
 */
package com.lornevel.domain.feature.textchat.model

enum class TextChatMessageType {
    TEXT_MESSAGE,
    CALL,
    GIFT,
    UNKNOWN
}
