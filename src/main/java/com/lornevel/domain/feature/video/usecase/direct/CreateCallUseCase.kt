/*
 * Starts a direct call to a user given by numeric id through the direct call repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class CreateCallUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, CreateCallUseCase.Params>() {

    data class Params(val userId: Long)

    /**
     * Returns the repository's Result unchanged, so any failure comes from the repository.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.createCall(params.userId)
    }
}
