/*
 * Saves a full UserDetail through the user repository and reports only success or failure as
 * Result<Unit>, not an updated detail.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdateUserDetailUseCase(
    private val repository: UserRepository
) : UseCaseResult<Unit, UpdateUserDetailUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.updateUserDetail(params.data)
    }

    /**
     * Holds the whole UserDetail rather than selected fields, so callers must build the complete
     * object.
     */
    data class Params(
        val data: UserDetail
    )
}
