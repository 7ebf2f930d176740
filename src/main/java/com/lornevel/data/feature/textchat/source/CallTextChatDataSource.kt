/*
 * Contract for in-call text chat: one call gives a Flow of message lists for a room, the other
 * sends a message and returns a Result.
 */
package com.lornevel.data.feature.textchat.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import kotlinx.coroutines.flow.Flow

internal interface CallTextChatDataSource {
    suspend fun observeTextMessages(roomId: String): Flow<List<CallTextMessage>>
    suspend fun sendTextMessage(data: SendMessageData): Result<Unit>
}
