/*
 * Exposes the stream of conversation overviews as a use case that needs no input. doWork ignores
 * its Unit parameter and returns TextChatRepository.observeConversationOverviewList's Flow
 * directly.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.repository.TextChatRepository
import kotlinx.coroutines.flow.Flow

class ObserveConversationOverviewListUseCase(
    private val textChatRepository: TextChatRepository
) : UseCaseNoParams<Flow<List<ConversationOverview>>>() {

    override suspend fun doWork(params: Unit): Flow<List<ConversationOverview>> {
        return textChatRepository.observeConversationOverviewList()
    }
}
