/*
 * Exposes one conversation's item stream as a use case. It extends UseCase rather than
 * UseCaseResult, so doWork returns the Flow from TextChatRepository.observeConversationItems
 * directly, keyed by Params.conversationId.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.usecase.UseCase
import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.domain.feature.textchat.repository.TextChatRepository
import kotlinx.coroutines.flow.Flow

class ObserveConversationMessagesUseCase(
    private val textChatRepository: TextChatRepository
) : UseCase<Flow<List<TextChatItem>>, ObserveConversationMessagesUseCase.Params>() {

    override suspend fun doWork(params: Params): Flow<List<TextChatItem>> {
        return textChatRepository.observeConversationItems(params.conversationId)
    }

    data class Params(
        val conversationId: String
    )
}
