/*
 * Leaves a direct call by handing a TerminateCallData object to the direct call repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.model.TerminateCallData
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class LeaveCallUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, LeaveCallUseCase.Params>() {

    /**
     * Wraps TerminateCallData to fit the params slot of UseCaseResult, and the object reaches the
     * repository untouched.
     */
    data class Params(val data: TerminateCallData)

    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.leaveCall(params.data)
    }
}
