/*
 * Starts a direct call to a user identified by a string id rather than a numeric one.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class CreateCallByUidUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, CreateCallByUidUseCase.Params>() {

    /**
     * userDbId is passed on as is, so no format or emptiness check happens here.
     */
    data class Params(val userDbId: String)

    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.createCallByUid(params.userDbId)
    }
}
