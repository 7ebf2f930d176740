/*
 * Provides a single Firebase Remote Config instance through Koin, configured once when first
 * resolved.
 */
package com.lornevel.app.di

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.lornevel.app.R
import java.util.concurrent.TimeUnit
import org.koin.dsl.module

val configModule = module {
    single<FirebaseRemoteConfig> { initRemoteConfig() }
}

private fun initRemoteConfig(): FirebaseRemoteConfig {
    val remoteConfig = Firebase.remoteConfig

    val configSettings = remoteConfigSettings {
        // 12 hours is 43,200 seconds; fetches within that window reuse cached values.
        minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(12)
    }

    remoteConfig.setConfigSettingsAsync(configSettings)
    // Values from this XML resource apply until fetched values are activated.
    remoteConfig.setDefaultsAsync(R.xml.firebase_config)

    return remoteConfig
}
