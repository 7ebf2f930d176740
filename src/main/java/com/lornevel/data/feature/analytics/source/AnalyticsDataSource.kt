/*
 * Contract for delivering one analytics event, with the outcome wrapped in a Result.
 */
package com.lornevel.data.feature.analytics.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent

internal interface AnalyticsDataSource {
    suspend fun triggerEvent(event: AnalyticsEvent): Result<Unit>
}
