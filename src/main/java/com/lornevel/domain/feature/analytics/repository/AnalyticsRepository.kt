/*
 * A suspending contract for sending one analytics event, reporting the outcome as a Result.
 */
package com.lornevel.domain.feature.analytics.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent

interface AnalyticsRepository {

    suspend fun triggerAnalyticsEvent(event: AnalyticsEvent): Result<Unit>
}
