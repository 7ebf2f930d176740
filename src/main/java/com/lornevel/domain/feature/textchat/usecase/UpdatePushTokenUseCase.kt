/*
 * Passes a Firebase push token to the text chat repository's updatePushToken and returns its
 * Result unchanged.
 */
package com.lornevel.domain.feature.textchat.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.textchat.repository.TextChatRepository

class UpdatePushTokenUseCase(private val textChatRepository: TextChatRepository) :
    UseCaseResult<Unit, UpdatePushTokenUseCase.Params>() {

    /**
     * The typed FirebasePushToken is forwarded as is, with no check or conversion here.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return textChatRepository.updatePushToken(params.pushToken)
    }

    data class Params(val pushToken: FirebasePushToken)
}
