/*
 * Sends a text message during a call by passing the caller's SendMessageData straight to the call
 * chat repository and returning its Result.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import com.lornevel.domain.feature.textchat.repository.CallTextChatRepository

class SendCallTextMessageUseCase(
    private val callTextChatRepository: CallTextChatRepository,
) : UseCaseResult<Unit, SendCallTextMessageUseCase.Params>() {

    /**
     * Any failure shows up only through the repository's Result.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return callTextChatRepository.sendTextMessage(params.data)
    }

    data class Params(
        val data: SendMessageData
    )
}
