/*
 * Accepts a matched user by passing the ID in Params straight to VideoControlRepository.sendAccept
 * and returning its Result unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class AcceptMatchedUserUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<Unit, AcceptMatchedUserUseCase.Params>() {
    data class Params(
        val matchedUserId: Long,
    )

    /**
     * The ID is not checked here; any value goes on to the repository.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.sendAccept(params.matchedUserId)
    }
}
