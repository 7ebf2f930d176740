/*
 * Fetches one conversation's push notification preferences as a use case. doWork passes
 * Params.conversationId to TextChatRepository.getPushPreferences and returns its
 * Result<PushPreferences> unchanged, so the repository alone decides what success or failure
 * means.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class GetConversationPushPreferencesUseCase(
    private val textChatRepository: TextChatRepository
): UseCaseResult<PushPreferences, GetConversationPushPreferencesUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<PushPreferences> {
        return textChatRepository.getPushPreferences(params.conversationId)
    }

    data class Params(
        val conversationId: String
    )
}
