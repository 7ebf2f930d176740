/*
 * Reports why a call with a user was short by passing the ID and ShortCallReason from Params to
 * VideoControlRepository.sendShortCallReason and returning its Result unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class SendShortCallReasonUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<Unit, SendShortCallReasonUseCase.Params>() {
    /**
     * userId here fills the repository's matchedUserId parameter.
     */
    data class Params(
        val userId: Long,
        val shortCallReason: ShortCallReason,
    )

    override suspend fun doWork(params: Params): Result<Unit> =
        repository.sendShortCallReason(params.userId, params.shortCallReason)
}
