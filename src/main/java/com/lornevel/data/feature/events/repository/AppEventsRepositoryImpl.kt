/*
 * Gives the domain layer one-time dialog flags and an app start counter by delegating each call
 * straight to AppEventsDataSource. Each flag has a read call and a setter; the setters take no
 * value, so this API offers no way to unset a flag except clearAppEvents.
 */
package com.lornevel.data.feature.events.repository

import com.lornevel.data.feature.events.source.AppEventsDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.events.AppStartsInfo
import com.lornevel.domain.feature.events.repository.AppEventsRepository

internal class AppEventsRepositoryImpl(
    private val appEventsDataSource: AppEventsDataSource
): AppEventsRepository {

    override suspend fun isAppBehaviorRulesDialogConfirmed(): Result<Boolean> {
        return appEventsDataSource.isAppBehaviorRulesDialogConfirmed()
    }

    override suspend fun setAppBehaviorRulesDialogConfirmed(): Result<Unit> {
        return appEventsDataSource.setAppBehaviorRulesDialogConfirmed()
    }

    /**
     * Incrementing and reading are separate calls, so a caller that needs the updated count must
     * await this before calling getAppStarts.
     */
    override suspend fun incrementAppStart(): Result<Unit> {
        return appEventsDataSource.incrementAppStart()
    }

    override suspend fun getAppStarts(): Result<AppStartsInfo> {
        return appEventsDataSource.getAppStarts()
    }

    override suspend fun isRateAppDialogShown(): Result<Boolean> {
        return appEventsDataSource.isRateAppDialogShown()
    }

    override suspend fun setRateAppDialogShown(): Result<Unit> {
        return appEventsDataSource.setRateAppDialogShown()
    }

    /**
     * Nothing is cached here, so whatever the source clears shows up in the very next read.
     */
    override suspend fun clearAppEvents(): Result<Unit> {
        return appEventsDataSource.clearAppEvents()
    }
}
