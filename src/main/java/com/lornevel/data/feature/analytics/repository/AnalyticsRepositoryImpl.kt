/*
 * Forwards analytics events from the domain layer to AnalyticsDataSource and returns its Result as
 * is.
 */
package com.lornevel.data.feature.analytics.repository

import com.lornevel.data.feature.analytics.source.AnalyticsDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent
import com.lornevel.domain.feature.analytics.repository.AnalyticsRepository

internal class AnalyticsRepositoryImpl(
    private val analyticsDataSource: AnalyticsDataSource
) : AnalyticsRepository {

    /**
     * Only the method name changes between layers; the event object reaches triggerEvent
     * unmodified.
     */
    override suspend fun triggerAnalyticsEvent(event: AnalyticsEvent): Result<Unit> {
        return analyticsDataSource.triggerEvent(event)
    }
}
