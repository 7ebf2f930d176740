/*
 * Registers the AI feature in Koin: one shared data source on the application context, with the
 * repository and the face detection and NSFW analysis use cases built fresh per request.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.ai.repository.AiRepositoryImpl
import com.lornevel.data.feature.ai.source.AiDataSource
import com.lornevel.domain.feature.ai.repository.AiRepository
import com.lornevel.domain.feature.ai.usecase.AnalyseImageNsfwUseCase
import com.lornevel.domain.feature.ai.usecase.FaceDetectionUseCase
import com.lornevel.infrastructure.feature.ai.source.AiDataSourceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val aiModule = module {
    single<AiDataSource> {
        AiDataSourceImpl(context = androidApplication())
    }

    // A factory gives a new repository on each get, yet every one wraps the same single data
    // source.
    factory<AiRepository> {
        AiRepositoryImpl(aiDataSource = get<AiDataSource>())
    }

    factory {
        FaceDetectionUseCase(aiRepository = get<AiRepository>())
    }

    factory {
        AnalyseImageNsfwUseCase(aiRepository = get<AiRepository>())
    }

}
