/*
 * Registers with Koin the online-users chain of data source, repository and use case, each built
 * from the one before.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.online.repository.OnlineUsersRepositoryImpl
import com.lornevel.data.feature.online.source.OnlineUsersDataSource
import com.lornevel.domain.feature.online.repository.OnlineUsersRepository
import com.lornevel.domain.feature.online.usecase.GetOnlineUsersUseCase
import com.lornevel.infrastructure.feature.online.service.OnlineUsersServiceApi
import com.lornevel.infrastructure.feature.online.source.OnlineUsersDataSourceImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val onlineUsersModule = module {
    single<OnlineUsersDataSource> {
        // Single, so the Retrofit service proxy is built only once; a Retrofit definition must be
        // loaded, or the first lookup fails.
        OnlineUsersDataSourceImpl(get<Retrofit>().create(OnlineUsersServiceApi::class.java))
    }
    factory<OnlineUsersRepository> {
        OnlineUsersRepositoryImpl(get<OnlineUsersDataSource>())
    }
    factory {
        GetOnlineUsersUseCase(get<OnlineUsersRepository>())
    }
}
