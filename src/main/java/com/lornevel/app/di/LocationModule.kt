/*
 * Registers location bindings in Koin, with one shared data source built from the Android context
 * and a fresh repository and use case for each request.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.location.repository.LocationRepositoryImpl
import com.lornevel.data.feature.location.source.LocationDataSource
import com.lornevel.domain.feature.location.repository.LocationRepository
import com.lornevel.domain.feature.location.usecase.GetLastLocationUseCase
import com.lornevel.infrastructure.feature.location.source.LocationDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val locationModule: Module = module {

    // androidContext() fails unless Koin was started with an Android context.
    single<LocationDataSource> { LocationDataSourceImpl(androidContext()) }
    factory<LocationRepository> { LocationRepositoryImpl(get()) }
    factory { GetLastLocationUseCase(get()) }
}
