/*
 * Wires translation into Koin as one shared data source behind a Retrofit client, a repository
 * over it, and two use cases over the repository. Gson must be registered in another module,
 * because it is resolved when the data source is first requested. Repository and use cases are
 * factories, so each injection gets a new instance, yet all reach the same data source.
 */
package com.lornevel.app.di

import com.google.gson.Gson
import com.lornevel.data.feature.translation.repository.TranslationRepositoryImpl
import com.lornevel.data.feature.translation.source.TranslationDataSource
import com.lornevel.domain.feature.translation.repository.TranslationRepository
import com.lornevel.domain.feature.translation.usecase.IsTextInForeignLanguageUseCase
import com.lornevel.domain.feature.translation.usecase.TranslateTextUseCase
import com.lornevel.infrastructure.feature.common.constants.OmggEnvironment
import com.lornevel.infrastructure.feature.translation.service.TranslationServiceApi
import com.lornevel.infrastructure.feature.translation.source.TranslationDataSourceImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val translationModule = module {
    // Built once, so the Retrofit and OkHttp clients are created a single time.
    single<TranslationDataSource> {
        val gson = get<Gson>()
        val retrofit = createDeepLRetrofit(gson)
        val translationApi = retrofit.create(TranslationServiceApi::class.java)

        TranslationDataSourceImpl(translationApi)
    }

    factory<TranslationRepository> {
        TranslationRepositoryImpl(get())
    }

    factory {
        // get() builds a new TranslationRepository for each use case instance.
        TranslateTextUseCase(get())
    }

    factory {
        IsTextInForeignLanguageUseCase(get())
    }
}

private fun createDeepLRetrofit(gson: Gson): Retrofit {
    val loggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BODY logs full request and response bodies, including the text sent for translation.
            level = HttpLoggingInterceptor.Level.BODY
        }

    val okHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()

    // Retrofit rejects a base URL whose path lacks a trailing "/", so the constant must keep it.
    return Retrofit.Builder()
        .baseUrl(OmggEnvironment.Translation.URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
}
