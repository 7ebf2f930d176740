/*
 * Turns the blur feature on or off by passing a single boolean to the user repository and
 * returning the repository's Result unchanged.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.repository.UserRepository

class SetBlurActiveUseCase(
    private val userRepository: UserRepository
) : UseCaseResult<Unit, SetBlurActiveUseCase.Params>() {

    override suspend fun doWork(params: SetBlurActiveUseCase.Params): Result<Unit> =
        userRepository.updateBlurFunctionality(params.isActive)

    /**
     * Carries only the flag; both true and false are forwarded as given.
     */
    data class Params(
        val isActive: Boolean,
    )
}
