/*
 * Looks up a chat user by database id as a use case. doWork forwards Params.userDbId to
 * TextChatRepository.getUser and returns the Result<ChatUser> exactly as the repository produced
 * it.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class GetTextChatUserUseCase(
    private val repository: TextChatRepository
) : UseCaseResult<ChatUser, GetTextChatUserUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<ChatUser> {
        return repository.getUser(params.userDbId)
    }

    data class Params(
        val userDbId: String
    )
}
