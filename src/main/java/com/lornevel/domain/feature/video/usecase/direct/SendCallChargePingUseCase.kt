/*
 * Sends a charge ping for a direct call, carrying the call id and a duration.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class SendCallChargePingUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, SendCallChargePingUseCase.Params>() {

    /**
     * duration is an Int passed on unchanged, and its unit and range are not checked here.
     */
    data class Params(val callId: Long, val duration: Int)

    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.sendChargePing(params.callId, params.duration)
    }
}
