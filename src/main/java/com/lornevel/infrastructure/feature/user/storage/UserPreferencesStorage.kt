/*
 * Keeps the blur on/off flag in the app-private SharedPreferences file "userPreferences". Reads
 * return false until a value has been saved.
 */
package com.lornevel.infrastructure.feature.user.storage

import android.content.Context
import android.content.SharedPreferences

import com.lornevel.domain.codebase.result.Result

class UserPreferencesStorage(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)

    fun setBlurActive(isActive: Boolean): Result<Unit> {
        // apply writes to disk asynchronously, so success is returned before the write is
        // persisted, though later reads in this process already see the new value.
        prefs.edit().putBoolean(KEY_BLUR_PREFERENCE, isActive).apply()
        return Result.success(Unit)
    }

    fun isBlurActive(): Result<Boolean> {
        return Result.success(prefs.getBoolean(KEY_BLUR_PREFERENCE, false))
    }

    companion object {
        private const val KEY_BLUR_PREFERENCE = "KEY_BLUR_PREFERENCE"
    }
}
