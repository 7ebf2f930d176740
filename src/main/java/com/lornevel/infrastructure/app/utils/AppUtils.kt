/*
 * Switches which of two launcher components of the app is enabled, based on a premium flag, using
 * the PackageManager of the Context injected through Koin. The chosen component is enabled before
 * the other is disabled, so the package never has both disabled between the two calls. Both calls
 * pass DONT_KILL_APP, so the running process is not killed when the components change.
 */
package com.lornevel.infrastructure.app.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.KoinComponent
import org.koin.core.inject

object AppUtils : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a Context must be registered in Koin before
     * setupAppLauncher is first called.
     */
    private val context by inject<Context>()

    fun setupAppLauncher(isPremium: Boolean) {
        val activeAlias = if (isPremium) {
            "com.lornevel.presentation.OmggActivityPremium"
        } else {
            "com.lornevel.presentation.OmggActivityStandard"
        }
        val disabledAlias = if (isPremium) {
            "com.lornevel.presentation.OmggActivityStandard"
        } else {
            "com.lornevel.presentation.OmggActivityPremium"
        }
        context.packageManager.setComponentEnabledSetting(
            ComponentName(
                context.packageName,
                activeAlias
            ),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        context.packageManager.setComponentEnabledSetting(
            ComponentName(
                context.packageName,
                disabledAlias
            ),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
