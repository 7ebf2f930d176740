/*
 * Exposes the logged user's details as a Flow taken from the repository, so each value it emits
 * reaches the caller.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow

class ObserveLoggedUserDetailUseCase(
    private val repository: UserRepository,
) : UseCaseNoParams<Flow<UserDetail>>() {

    /**
     * The base class is UseCaseNoParams, so no Result wraps the stream, unlike
     * GetLoggedUserDetailUseCase.
     */
    override suspend fun doWork(params: Unit): Flow<UserDetail> {
        return repository.observeLoggedUserDetail()
    }
}
