/*
 * Wires the store feature into Koin: the data source and its storage are singletons that keep
 * state for the app's lifetime, while the repository and each use case are built fresh on every
 * injection but all reach that one data source. StoreServiceApi, ActiveActivityProvider and
 * UserDataSource are not declared here, so another module loaded into the same Koin application
 * must supply them or resolution fails.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.store.repository.StoreRepositoryImpl
import com.lornevel.data.feature.store.source.StoreDataSource
import com.lornevel.data.feature.user.source.UserDataSource
import com.lornevel.domain.feature.store.repository.StoreRepository
import com.lornevel.domain.feature.store.usecase.ClearStoreDataUseCase
import com.lornevel.domain.feature.store.usecase.ConsumePromotionProductItemUseCase
import com.lornevel.domain.feature.store.usecase.GetPromotionProductItemUseCase
import com.lornevel.domain.feature.store.usecase.ObservePurchaseVerificationStateUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreProductsUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreSubscriptionsUseCase
import com.lornevel.domain.feature.store.usecase.PurchaseProductUseCase
import com.lornevel.infrastructure.app.ActiveActivityProvider
import com.lornevel.infrastructure.feature.store.service.StoreServiceApi
import com.lornevel.infrastructure.feature.store.source.StoreDataSourceImpl
import com.lornevel.infrastructure.feature.store.storage.StoreDataStorage
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val storeModule =
    module {
        // Built lazily on first request, so StoreDataStorage being declared below it is fine.
        // androidApplication() throws unless androidContext was set when Koin started.
        single<StoreDataSource> {
            StoreDataSourceImpl(
                get<StoreServiceApi>(),
                get<ActiveActivityProvider>(),
                get<UserDataSource>(),
                get<StoreDataStorage>(),
                androidApplication()
            )
        }
        single { StoreDataStorage(androidApplication()) }

        // A factory repository is cheap because it only wraps the shared singleton data source, so
        // every repository instance sees the same store state.
        factory<StoreRepository> {
            StoreRepositoryImpl(
                get<StoreDataSource>()
            )
        }

        // Each use case needs only StoreRepository, so every injection creates a new repository
        // over that single data source.
        factory {
            PurchaseProductUseCase(get<StoreRepository>())
        }
        factory {
            ObserveStoreProductsUseCase(get<StoreRepository>())
        }
        factory {
            ObserveStoreSubscriptionsUseCase(get<StoreRepository>())
        }
        factory {
            ObservePurchaseVerificationStateUseCase(get<StoreRepository>())
        }
        factory {
            ConsumePromotionProductItemUseCase(get<StoreRepository>())
        }
        factory {
            GetPromotionProductItemUseCase(get<StoreRepository>())
        }
        factory {
            ClearStoreDataUseCase(get<StoreRepository>())
        }
    }
