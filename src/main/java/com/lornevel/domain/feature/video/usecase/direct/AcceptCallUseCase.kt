/*
 * Accepts a direct call by handing the call's id to the direct call repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class AcceptCallUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, AcceptCallUseCase.Params>() {

    data class Params(val callId: Long)

    /**
     * Forwards callId unchanged and returns the repository's Result without mapping or checking
     * it.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.acceptCall(params.callId)
    }
}
