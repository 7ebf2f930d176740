/*
 * Wraps an AnalyticsEvent in Params and hands it to the analytics repository through the
 * UseCaseResult base class.
 */
package com.lornevel.domain.feature.analytics.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent
import com.lornevel.domain.feature.analytics.repository.AnalyticsRepository

class TriggerAnalyticsEventUseCase(
    private val analyticsRepository: AnalyticsRepository
) : UseCaseResult<Unit, TriggerAnalyticsEventUseCase.Params>() {

    data class Params(
        val analyticsEvent: AnalyticsEvent
    )

    /**
     * Returns the repository's Result unchanged, so a failure reaches the caller as is, with no
     * mapping or retry here.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return analyticsRepository.triggerAnalyticsEvent(
            event = params.analyticsEvent
        )
    }
}
