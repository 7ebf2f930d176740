/*
 * Forwards a Firebase push token to the user repository's update call and returns its Result<Unit>
 * without any added handling.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdatePushTokenUseCase(
    private val userRepository: UserRepository
) : UseCaseResult<Unit, UpdatePushTokenUseCase.Params>() {

    /**
     * Whatever Result the repository produces is returned as is; no mapping or retry happens here.
     */
    override suspend fun doWork(params: UpdatePushTokenUseCase.Params): Result<Unit> =
        userRepository.updatePushToken(params.pushToken)

    data class Params(
        val pushToken: FirebasePushToken
    )
}
