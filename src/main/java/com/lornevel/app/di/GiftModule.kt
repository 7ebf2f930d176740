/*
 * Wires the gift feature into Koin so that both data sources are singletons, while the repository
 * and the use case are rebuilt on each resolution and receive those shared sources.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.gift.repository.GiftRepositoryImpl
import com.lornevel.data.feature.gift.source.LocalGiftDataSource
import com.lornevel.data.feature.gift.source.RemoteGiftDataSource
import com.lornevel.domain.feature.gift.repository.GiftRepository
import com.lornevel.domain.feature.gift.usecase.GetGiftListUseCase
import com.lornevel.infrastructure.feature.gift.source.LocalGiftDataSourceImpl
import com.lornevel.infrastructure.feature.gift.source.RemoteGiftDataSourceImpl
import org.koin.dsl.module

val giftModule = module {

    single<LocalGiftDataSource> { LocalGiftDataSourceImpl() }

    // The inner get() resolves Retrofit from the container, so resolution fails unless a Retrofit
    // definition is registered.
    single<RemoteGiftDataSource> { RemoteGiftDataSourceImpl(provideApiService(get())) }

    // The arguments are resolved by type, so their order must match the constructor's parameter
    // order.
    factory<GiftRepository> { GiftRepositoryImpl(get(), get()) }

    factory { GetGiftListUseCase(get()) }
}
