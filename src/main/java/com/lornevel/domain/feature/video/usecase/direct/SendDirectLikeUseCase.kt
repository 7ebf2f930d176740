/*
 * Sends a like to a user by numeric id through the direct call repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class SendDirectLikeUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, SendDirectLikeUseCase.Params>() {

    data class Params(val userId: Long)

    /**
     * Returns the repository's Result unchanged, without validating userId.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.sendLike(params.userId)
    }
}
