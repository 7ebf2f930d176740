/*
 * Changes whether push notifications for one conversation are muted; the repository does the
 * update and its Result is returned unchanged.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class UpdateConversationPushPreferencesUseCase(
    private val textChatRepository: TextChatRepository
) : UseCaseResult<Unit, UpdateConversationPushPreferencesUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // Only isMuted is read from PushPreferences, and named arguments keep the two values from
        // being mixed up.
        return textChatRepository.updateConversationNotifications(
            conversationId = params.conversationId,
            isMuted = params.pushPreferences.isMuted
        )
    }

    data class Params(
        val conversationId: String,
        val pushPreferences: PushPreferences
    )
}
