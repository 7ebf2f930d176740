/*
 * Sends a like to a matched user by forwarding the ID in Params to VideoControlRepository.sendLike
 * and returning its Result unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class SendLikeUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<Unit, SendLikeUseCase.Params>() {
    data class Params(
        val matchedUserId: Long,
    )

    /**
     * Goes to VideoControlRepository, not DirectCallRepository, which declares its own sendLike.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.sendLike(params.matchedUserId)
    }
}
