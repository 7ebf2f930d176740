/*
 * Sends a gift into a conversation by forwarding the gift's uid and the conversation id to the
 * text chat repository.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class SendGiftUseCase(private val textChatRepository: TextChatRepository) :
    UseCaseResult<Unit, SendGiftUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // sendGift takes giftUid first, and both values are Strings, so swapping them would still
        // compile.
        return textChatRepository.sendGift(params.giftUid, params.conversationId)
    }

    data class Params(
        val conversationId: String,
        val giftUid: String
    )

}
