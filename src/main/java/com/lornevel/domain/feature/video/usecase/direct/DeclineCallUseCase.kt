/*
 * Declines a direct call by forwarding the call's id to the direct call repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class DeclineCallUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, DeclineCallUseCase.Params>() {

    data class Params(val callId: Long)

    /**
     * Keeps no state and makes no checks, so the outcome is whatever Result the repository
     * returns.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.declineCall(params.callId)
    }
}
