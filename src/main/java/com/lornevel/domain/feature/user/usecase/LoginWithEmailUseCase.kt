/*
 * Logs a user in with email credentials by passing them to the repository, which returns the
 * user's details in a Result.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.model.EmailCredentials
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.repository.UserRepository

class LoginWithEmailUseCase(
    private val repository: UserRepository,
) : UseCaseResult<UserDetail, LoginWithEmailUseCase.Params>() {

    /**
     * Only the credentials field of Params is used, and the repository's Result goes back
     * unchanged.
     */
    override suspend fun doWork(params: Params): Result<UserDetail> {
        return repository.loginWithEmail(params.credentials)
    }

    /**
     * Holds the single input this use case needs, so the base use case's parameter type can be one
     * named type.
     */
    data class Params(
        val credentials: EmailCredentials,
    )
}
