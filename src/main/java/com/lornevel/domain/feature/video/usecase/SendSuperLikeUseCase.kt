/*
 * Sends a super like to a matched user by passing that user's id straight to the video control
 * repository.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class SendSuperLikeUseCase(private val repository: VideoControlRepository) :
    UseCaseResult<Unit, SendSuperLikeUseCase.Params>() {
    
    data class Params(val matchedUserId: Long)
    
    /**
     * Returns the repository's Result as is, with no check on the id.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.sendSuperLike(params.matchedUserId)
    }
}
