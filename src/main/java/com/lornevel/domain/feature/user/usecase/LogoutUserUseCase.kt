/*
 * Logs the current user out through the repository, as a use case with no parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.repository.UserRepository

class LogoutUserUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<Unit>() {

    /**
     * Unlike DeleteUserUseCase, nothing is cleared here first, and the repository's Result is
     * returned as is.
     */
    override suspend fun doWork(params: Unit): Result<Unit> {
        return repository.logoutUser()
    }
}
