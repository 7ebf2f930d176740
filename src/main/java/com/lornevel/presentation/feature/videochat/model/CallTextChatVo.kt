/*
 * The sealed parent of the header item and the chat message rows.
 */
package com.lornevel.presentation.feature.videochat.model

sealed interface CallTextChatVo
