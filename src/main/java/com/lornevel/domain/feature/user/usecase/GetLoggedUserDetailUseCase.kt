/*
 * Fetches the logged user's details through the repository as a use case with no parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.repository.UserRepository

class GetLoggedUserDetailUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<UserDetail>() {

    /**
     * Unlike ObserveLoggedUserDetailUseCase, this gives one UserDetail wrapped in a Result rather
     * than a stream.
     */
    override suspend fun doWork(params: Unit): Result<UserDetail> {
        return repository.getLoggedUserDetail()
    }
}
