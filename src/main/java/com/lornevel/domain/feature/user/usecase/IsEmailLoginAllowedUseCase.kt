/*
 * Asks the repository whether email login is allowed, as a use case with no parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.repository.UserRepository

class IsEmailLoginAllowedUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<Boolean>() {

    /**
     * The answer is a Boolean inside the Result, so a failed lookup stays apart from a plain
     * false.
     */
    override suspend fun doWork(params: Unit): Result<Boolean> {
        return repository.isEmailLoginAllowed()
    }
}
