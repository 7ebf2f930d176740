/*
 * Aliases String as TextChatId, so any String is accepted interchangeably.
 */
package com.lornevel.domain.feature.textchat.model

typealias TextChatId = String
