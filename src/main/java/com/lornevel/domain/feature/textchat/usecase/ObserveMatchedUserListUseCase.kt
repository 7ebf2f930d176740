/*
 * Hands callers the repository's stream of matched-user lists, with no input, filtering or mapping
 * added here.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.domain.feature.textchat.repository.TextChatRepository
import kotlinx.coroutines.flow.Flow

class ObserveMatchedUserListUseCase(private val repository: TextChatRepository) :
    UseCaseNoParams<Flow<List<MatchedUser>>>() {

    /**
     * The Unit parameter stands for no input, and the repository flow is returned as is.
     */
    override suspend fun doWork(params: Unit): Flow<List<MatchedUser>> {
        return repository.observeUserMatches()
    }
}
