/*
 * Storage contract for app event state: query and set calls for two dialog flags, an app start
 * counter, and a clear call, each returning a Result.
 */
package com.lornevel.data.feature.events.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.events.AppStartsInfo

internal interface AppEventsDataSource {

    suspend fun isAppBehaviorRulesDialogConfirmed(): Result<Boolean>

    suspend fun setAppBehaviorRulesDialogConfirmed(): Result<Unit>

    suspend fun incrementAppStart(): Result<Unit>

    suspend fun getAppStarts(): Result<AppStartsInfo>

    suspend fun isRateAppDialogShown(): Result<Boolean>

    suspend fun setRateAppDialogShown(): Result<Unit>

    suspend fun clearAppEvents(): Result<Unit>
}
