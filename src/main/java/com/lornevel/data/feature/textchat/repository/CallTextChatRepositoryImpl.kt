/*
 * Gives the domain layer in-call text chat by forwarding message observation and sending to the
 * injected data source. It returns that source's Flow or Result unchanged and keeps no state of
 * its own.
 */
package com.lornevel.data.feature.textchat.repository

import com.lornevel.data.feature.textchat.source.CallTextChatDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import com.lornevel.domain.feature.textchat.repository.CallTextChatRepository
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [CallTextChatRepository] that delegates to [CallTextChatDataSource].
 */
internal class CallTextChatRepositoryImpl(
    private val callTextChatDataSource: CallTextChatDataSource,
) : CallTextChatRepository {

    /**
     * The room id is passed through unchecked, so the data source decides which messages belong to
     * it.
     */
    override suspend fun observeTextMessages(roomId: String): Flow<List<CallTextMessage>> {
        return callTextChatDataSource.observeTextMessages(roomId)
    }

    override suspend fun sendTextMessage(data: SendMessageData): Result<Unit> {
        return callTextChatDataSource.sendTextMessage(data)
    }
}
