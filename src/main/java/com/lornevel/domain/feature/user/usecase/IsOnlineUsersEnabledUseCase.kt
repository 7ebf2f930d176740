/*
 * Asks the repository whether the online users feature is enabled, as a use case with no
 * parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.repository.UserRepository

class IsOnlineUsersEnabledUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<Boolean>() {

    /**
     * The Boolean arrives inside a Result, so a failed lookup is not the same as false.
     */
    override suspend fun doWork(params: Unit): Result<Boolean> {
        return repository.isOnlineUsersEnabled()
    }
}
