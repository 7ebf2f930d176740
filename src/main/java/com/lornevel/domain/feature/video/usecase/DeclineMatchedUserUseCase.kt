/*
 * Declines a matched user by forwarding the ID in Params to VideoControlRepository.sendDecline and
 * returning its Result unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class DeclineMatchedUserUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<Unit, DeclineMatchedUserUseCase.Params>() {
    data class Params(
        val matchedUserId: Long,
    )

    /**
     * Mirrors AcceptMatchedUserUseCase; only the repository method differs.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.sendDecline(params.matchedUserId)
    }
}
