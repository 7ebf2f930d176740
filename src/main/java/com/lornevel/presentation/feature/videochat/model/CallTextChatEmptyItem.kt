/*
 * A single shared header item, so every list compares it as equal.
 */
package com.lornevel.presentation.feature.videochat.model

object CallTextChatEmptyItem: CallTextChatVo
