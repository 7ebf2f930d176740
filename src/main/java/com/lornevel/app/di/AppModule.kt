package com.lornevel.app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.lornevel.app.OmggApp
import com.lornevel.infrastructure.app.ActiveActivityProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

// A new format each time, because SimpleDateFormat is not thread-safe.
private fun utcDateFormat() =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

val appModule = module {
    // Dates travel as ISO-8601 UTC timestamps, so they are written and read in UTC.
    single<Gson> {
        GsonBuilder()
            .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { date, _, _ -> JsonPrimitive(utcDateFormat().format(date)) })
            .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> utcDateFormat().parse(json.asString) })
            .create()
    }
    single<ActiveActivityProvider> { androidApplication() as OmggApp }
}
