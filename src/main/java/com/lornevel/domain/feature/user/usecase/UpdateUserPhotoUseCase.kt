/*
 * Applies a ProfilePhotoUpdate through the user repository and, unlike the update use cases that
 * return Unit, passes back the UserDetail the repository returns.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdateUserPhotoUseCase(
    private val repository: UserRepository
) : UseCaseResult<UserDetail, UpdateUserPhotoUseCase.Params>() {

    /**
     * The repository's Result<UserDetail> is returned as is; this class adds no mapping or error
     * handling.
     */
    override suspend fun doWork(params: Params): Result<UserDetail> {
        return repository.updateUserPhoto(params.data)
    }

    data class Params(
        val data: ProfilePhotoUpdate
    )
}
