/*
 * Checks through the repository whether a user is logged in, as a use case with no parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.repository.UserRepository

class IsUserLoggedUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<Unit>() {

    /**
     * The answer lies in whether the Result succeeds, since its success value is only Unit.
     */
    override suspend fun doWork(params: Unit): Result<Unit> {
        return repository.isUserLogged()
    }
}
