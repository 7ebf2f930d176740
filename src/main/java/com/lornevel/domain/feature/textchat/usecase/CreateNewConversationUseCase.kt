/*
 * Wraps conversation creation as a use case. doWork hands Params.userDbId to
 * TextChatRepository.createNewConversation and returns its Result<String> as is, with no
 * validation of the id.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class CreateNewConversationUseCase(
    private val textChatRepository: TextChatRepository
) : UseCaseResult<String, CreateNewConversationUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<String> {
        return textChatRepository.createNewConversation(params.userDbId)
    }

    data class Params(
        val userDbId: String
    )
}
