/*
 * Fetches the likes received by the logged user through the repository as a use case with no
 * parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.model.UserReceivedLikes
import com.lornevel.domain.feature.user.repository.UserRepository

class GetLoggedUserReceivedLikesUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<UserReceivedLikes>() {

    /**
     * The Unit params are unused, and the UserReceivedLikes Result from the repository is returned
     * unchanged.
     */
    override suspend fun doWork(params: Unit): Result<UserReceivedLikes> {
        return repository.getLoggedUserReceivedLikes()
    }
}
