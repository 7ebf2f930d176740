/*
 * Asks the user repository to refresh the logged-in user's detail and returns its
 * Result<UserDetail> with nothing added.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.repository.UserRepository

class RefreshLoggedUserDetailUseCase(
    private val repository: UserRepository
) : UseCaseResultNoParams<UserDetail>() {

    /**
     * The Unit params are required by the no-params base class and are ignored here.
     */
    override suspend fun doWork(params: Unit): Result<UserDetail> {
        return repository.refreshLoggedUserDetail()
    }
}
