/*
 * Registers the app-events dependencies with Koin along one chain: each use case gets the
 * repository, which gets the data source. The data source is a singleton built on the Android
 * application. The repository and use cases are factories, so every injection makes new wrappers
 * around that one shared data source.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.events.repository.AppEventsRepositoryImpl
import com.lornevel.data.feature.events.source.AppEventsDataSource
import com.lornevel.domain.feature.events.repository.AppEventsRepository
import com.lornevel.domain.feature.events.usecase.ClearAppEventsUseCase
import com.lornevel.domain.feature.events.usecase.IsAppBehaviorRulesDialogConfirmedUseCase
import com.lornevel.domain.feature.events.usecase.IsRateAppDialogShownUseCase
import com.lornevel.domain.feature.events.usecase.SetAppBehaviorRulesDialogConfirmedUseCase
import com.lornevel.domain.feature.events.usecase.SetRateAppDialogShownUseCase
import com.lornevel.infrastructure.feature.events.source.AppEventsDataSourceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appEventsModule = module {
    // androidApplication() needs the Koin setup to have an Android context.
    single<AppEventsDataSource> { AppEventsDataSourceImpl(androidApplication()) }

    factory<AppEventsRepository> { AppEventsRepositoryImpl(get()) }

    factory { IsAppBehaviorRulesDialogConfirmedUseCase(get()) }
    factory { SetAppBehaviorRulesDialogConfirmedUseCase(get()) }
    factory { ClearAppEventsUseCase(get()) }
    factory { IsRateAppDialogShownUseCase(get()) }
    factory { SetRateAppDialogShownUseCase(get()) }
}
