/*
 * Builds a Retrofit client and the two service APIs in a Koin module. Retrofit is a singleton
 * built from the Android context and an injected Gson. Each service singleton resolves it through
 * get(), and Koin resolves lazily, so the order of declarations in the module does not matter.
 */
package com.lornevel.app.di

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.Gson
import com.lornevel.infrastructure.feature.common.constants.OmggEnvironment
import com.lornevel.infrastructure.feature.common.retrofit.interceptor.ServerInterceptor
import com.lornevel.infrastructure.feature.store.service.StoreServiceApi
import com.lornevel.infrastructure.feature.user.service.UserServiceApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private fun createRetrofit(context: Context, gson: Gson): Retrofit {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Full request and response bodies are logged only when the app is debuggable; other
        // builds log nothing.
        level = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
    }

    // Interceptors run in the order added, so logging sees each request before ServerInterceptor
    // handles it.
    val client = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .addInterceptor(ServerInterceptor(context))
        .build()

    return Retrofit
        .Builder()
        .baseUrl(OmggEnvironment.Api.URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
}

val apiModule = module {
    single { get<Retrofit>().create(UserServiceApi::class.java) }
    single { get<Retrofit>().create(StoreServiceApi::class.java) }
    single { createRetrofit(androidContext(), get()) }
}
