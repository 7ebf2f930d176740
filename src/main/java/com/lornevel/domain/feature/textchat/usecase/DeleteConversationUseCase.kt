/*
 * Wraps deleting a conversation as a use case. doWork forwards Params.conversationId to
 * TextChatRepository.deleteConversation and returns its Result unchanged, with no extra checks or
 * mapping.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class DeleteConversationUseCase(
    private val textChatRepository: TextChatRepository
) : UseCaseResult<Unit, DeleteConversationUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return textChatRepository.deleteConversation(params.conversationId)
    }

    data class Params(
        val conversationId: String
    )
}
