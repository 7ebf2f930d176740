/*
 * Exposes a call room's message stream as a use case. It extends UseCase rather than
 * UseCaseResult, so doWork returns the Flow from CallTextChatRepository.observeTextMessages
 * directly, not wrapped in a Result.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.usecase.UseCase
import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.domain.feature.textchat.repository.CallTextChatRepository
import kotlinx.coroutines.flow.Flow

class ObserveCallTextChatUseCase(
    private val callTextChatRepository: CallTextChatRepository
) :
    UseCase<Flow<List<CallTextMessage>>, ObserveCallTextChatUseCase.Params>() {

    override suspend fun doWork(params: Params): Flow<List<CallTextMessage>> {
        return callTextChatRepository.observeTextMessages(params.roomId)
    }

    data class Params(
        val roomId: String
    )
}
