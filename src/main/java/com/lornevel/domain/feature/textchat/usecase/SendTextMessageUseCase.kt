/*
 * Posts a text message to one conversation through the text chat repository and returns its
 * Result.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class SendTextMessageUseCase(private val textChatRepository: TextChatRepository) :
    UseCaseResult<Unit, SendTextMessageUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // The arguments go message first, then conversation id, which is the reverse of Params;
        // both are Strings, so a swap would compile unnoticed.
        return textChatRepository.sendTextMessage(params.textMessage, params.conversationId)
    }

    data class Params(
        val conversationId: String,
        val textMessage: String
    )

}
