/*
 * Persists two one-time flags in a private preferences file named appEvents: whether the behavior
 * rules dialog was confirmed and whether the rate-app dialog was shown. The flag methods wrap
 * their answers in a successful Result. Each flag reads false until its setter writes true, and
 * clearing the file resets both.
 */
package com.lornevel.infrastructure.feature.events.source

import android.content.Context
import android.content.SharedPreferences
import com.lornevel.data.feature.events.source.AppEventsDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.events.AppStartsInfo

internal class AppEventsDataSourceImpl(
    context: Context
) : AppEventsDataSource {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "appEvents",
        Context.MODE_PRIVATE
    )

    override suspend fun isAppBehaviorRulesDialogConfirmed(): Result<Boolean> {
        return Result.success(sharedPreferences.getBoolean(KEY_IS_APP_BEHAVIOR_CONFIRMED, false))
    }

    override suspend fun setAppBehaviorRulesDialogConfirmed(): Result<Unit> {
        // commit() writes synchronously before returning, so a read made right after this call
        // sees true.
        sharedPreferences.edit().putBoolean(KEY_IS_APP_BEHAVIOR_CONFIRMED, true).commit()
        return Result.success(Unit)
    }

    override suspend fun incrementAppStart(): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun getAppStarts(): Result<AppStartsInfo> {
        TODO("Not yet implemented")
    }

    override suspend fun isRateAppDialogShown(): Result<Boolean> {
        // This reads the same key that setRateAppDialogShown writes, so the result is true only
        // after that setter has run and before the next clear.
        return Result.success(sharedPreferences.getBoolean(KEY_IS_APP_RATED_IN_PLAY_STORE, false))
    }

    override suspend fun setRateAppDialogShown(): Result<Unit> {
        sharedPreferences.edit().putBoolean(KEY_IS_APP_RATED_IN_PLAY_STORE, true).commit()
        return Result.success(Unit)
    }

    override suspend fun clearAppEvents(): Result<Unit> {
        // Removes every key in the appEvents file, so both flags read as false again.
        sharedPreferences.edit().clear().commit()
        return Result.success(Unit)
    }

    companion object {
        private const val KEY_IS_APP_BEHAVIOR_CONFIRMED = "KEY_IS_APP_BEHAVIOR_CONFIRMED"
        private const val KEY_IS_APP_RATED_IN_PLAY_STORE = "KEY_IS_APP_RATED_IN_PLAY_STORE"
    }
}
