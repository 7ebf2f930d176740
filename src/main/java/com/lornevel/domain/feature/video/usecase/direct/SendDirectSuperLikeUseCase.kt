/*
 * Sends a super like to a user through the direct call repository rather than the video control
 * repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class SendDirectSuperLikeUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, SendDirectSuperLikeUseCase.Params>() {

    data class Params(val userId: Long)

    /**
     * Forwards userId as is and returns the repository's Result.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.sendSuperLike(params.userId)
    }
}
