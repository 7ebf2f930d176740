/*
 * Gets the user token as a String through the repository, as a use case with no parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.repository.UserRepository

class GetUserTokenUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<String>() {

    /**
     * A failed Result from the repository passes straight to the caller, with no fallback token.
     */
    override suspend fun doWork(params: Unit): Result<String> {
        return repository.getUserToken()
    }
}
