/*
 * Applies a UserProfileUpdate through the user repository and returns the Result<UserDetail> that
 * the repository produces.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserProfileUpdate
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdateUserProfileUseCase(
    private val repository: UserRepository
) : UseCaseResult<UserDetail, UpdateUserProfileUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<UserDetail> {
        return repository.updateUserProfile(params.data)
    }

    /**
     * Takes a UserProfileUpdate rather than the whole UserDetail that UpdateUserDetailUseCase
     * sends, and gets a UserDetail back.
     */
    data class Params(
        val data: UserProfileUpdate
    )
}
