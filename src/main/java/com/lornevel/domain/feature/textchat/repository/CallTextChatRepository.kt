/*
 * Declares data access for text chat inside a call room. It offers a stream of that room's
 * messages and a send operation whose outcome comes back as a Result.
 */
package com.lornevel.domain.feature.textchat.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import kotlinx.coroutines.flow.Flow

interface CallTextChatRepository {
    suspend fun observeTextMessages(roomId: String): Flow<List<CallTextMessage>>
    suspend fun sendTextMessage(data: SendMessageData): Result<Unit>
}
