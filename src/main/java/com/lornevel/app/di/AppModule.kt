package com.lornevel.app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lornevel.app.OmggApp
import com.lornevel.infrastructure.app.ActiveActivityProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appModule = module {
    // Dates travel as ISO-8601 UTC timestamps.
    single<Gson> { GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create() }
    single<ActiveActivityProvider> { androidApplication() as OmggApp }
}
