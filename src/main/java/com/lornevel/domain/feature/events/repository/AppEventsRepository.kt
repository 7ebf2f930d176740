/*
 * A suspending contract for app-usage records: an app-start counter and markers for the rate-app
 * and behavior-rules dialogs, each with a matching query, plus a clear call, all returning Result.
 */
package com.lornevel.domain.feature.events.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.events.AppStartsInfo

interface AppEventsRepository {

    suspend fun incrementAppStart(): Result<Unit>

    suspend fun getAppStarts(): Result<AppStartsInfo>

    suspend fun setRateAppDialogShown(): Result<Unit>

    suspend fun isRateAppDialogShown(): Result<Boolean>

    suspend fun setAppBehaviorRulesDialogConfirmed(): Result<Unit>

    suspend fun isAppBehaviorRulesDialogConfirmed(): Result<Boolean>

    suspend fun clearAppEvents(): Result<Unit>
}
