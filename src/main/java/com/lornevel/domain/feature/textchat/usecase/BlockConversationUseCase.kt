/*
 * Wraps blocking a conversation as a use case. doWork forwards the id from Params to
 * TextChatRepository.blockConversation and returns that Result unchanged, adding no checks or
 * mapping of its own.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class BlockConversationUseCase(
    private val textChatRepository: TextChatRepository
) : UseCaseResult<Unit, BlockConversationUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return textChatRepository.blockConversation(params.conversationId)
    }

    data class Params(
        val conversationId: String
    )
}
