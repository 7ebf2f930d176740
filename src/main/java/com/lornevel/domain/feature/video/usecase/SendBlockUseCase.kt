/*
 * Blocks a matched user by passing both the user ID and the BlockReason from Params to
 * VideoControlRepository.sendBlock, returning the repository's Result unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.VideoControlRepository
import com.lornevel.domain.feature.websocket.model.BlockReason

class SendBlockUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<Unit, SendBlockUseCase.Params>() {
    data class Params(
        val matchedUserId: Long,
        val blockReason: BlockReason,
    )

    /**
     * Arguments keep the order of sendBlock: user ID first, then reason.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.sendBlock(params.matchedUserId, params.blockReason)
    }
}
