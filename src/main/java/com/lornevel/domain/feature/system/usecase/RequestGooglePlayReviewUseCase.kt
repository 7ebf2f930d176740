/*
 * Exposes SystemRepository.requestGooglePlayReview as a no-parameter use case. The repository's
 * Result is passed straight back, so the caller decides how to react to a failure.
 */
package com.lornevel.domain.feature.system.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.system.repository.SystemRepository

class RequestGooglePlayReviewUseCase(
    private val systemRepository: SystemRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return systemRepository.requestGooglePlayReview()
    }
}
