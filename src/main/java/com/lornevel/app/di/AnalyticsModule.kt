/*
 * Koin module that wires analytics: one shared data source built from the Android context, while a
 * new repository and use case are created on every injection.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.analytics.repository.AnalyticsRepositoryImpl
import com.lornevel.data.feature.analytics.source.AnalyticsDataSource
import com.lornevel.domain.feature.analytics.repository.AnalyticsRepository
import com.lornevel.domain.feature.analytics.usecase.TriggerAnalyticsEventUseCase
import com.lornevel.infrastructure.feature.analytics.source.AnalyticsDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticsModule = module {
    // Singleton, so every repository instance reuses the same data source.
    single<AnalyticsDataSource> { AnalyticsDataSourceImpl(androidContext()) }
    factory<AnalyticsRepository> { AnalyticsRepositoryImpl(get()) }
    factory { TriggerAnalyticsEventUseCase(get()) }
}
