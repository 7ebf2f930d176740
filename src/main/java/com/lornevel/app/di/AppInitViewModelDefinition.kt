/*
 * Builds an AppInitViewModel from ten use cases looked up in a Koin scope. The object is itself a
 * function of a scope and definition parameters, so it can be supplied wherever such a factory
 * function is expected. Each invoke fetches every dependency with scope.get and hands them to the
 * constructor, so every call yields a new view model.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.ads.usecase.ScheduleCollectingGemsUseCase
import com.lornevel.domain.feature.gift.usecase.GetGiftListUseCase
import com.lornevel.domain.feature.location.usecase.GetLastLocationUseCase
import com.lornevel.domain.feature.region.usecase.GetRegionListUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreProductsUseCase
import com.lornevel.domain.feature.store.usecase.ObserveStoreSubscriptionsUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserLocationUseCase
import com.lornevel.domain.feature.video.usecase.ConnectVideoControlUseCase
import com.lornevel.domain.feature.video.usecase.DisconnectVideoControlUseCase
import com.lornevel.presentation.feature.dashboard.viewmodel.AppInitViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppInitViewModelDefinition : (Scope, DefinitionParameters) -> AppInitViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppInitViewModel {
        // Dependencies are resolved in this order, then passed in constructor order
        val getLastLocationUseCase = scope.get<GetLastLocationUseCase>()
        val updateUserLocationUseCase = scope.get<UpdateUserLocationUseCase>()
        val observeStoreSubscriptionsUseCase = scope.get<ObserveStoreSubscriptionsUseCase>()
        val observeStoreProductsUseCase = scope.get<ObserveStoreProductsUseCase>()
        // ObserveConversationOverviewListUseCase is resolved fifth but passed third, after the two
        // location use cases and before the two store use cases. Because each value is held in a
        // named local, the lookup order and the argument order can be changed independently of
        // each other.
        val observeConversationOverviewListUseCase = scope.get<ObserveConversationOverviewListUseCase>()
        val getRegionListUseCase = scope.get<GetRegionListUseCase>()
        val connectVideoControlUseCase = scope.get<ConnectVideoControlUseCase>()
        val disconnectVideoControlUseCase = scope.get<DisconnectVideoControlUseCase>()
        val getGiftListUseCase = scope.get<GetGiftListUseCase>()
        val scheduleCollectingGemsUseCase = scope.get<ScheduleCollectingGemsUseCase>()
        // Koin's scope.get throws when the scope cannot supply the requested type, so a missing
        // binding for any of these ten use cases fails here, before the constructor runs.
        return AppInitViewModel(
            getLastLocationUseCase,
            updateUserLocationUseCase,
            observeConversationOverviewListUseCase,
            observeStoreSubscriptionsUseCase,
            observeStoreProductsUseCase,
            getRegionListUseCase,
            connectVideoControlUseCase,
            disconnectVideoControlUseCase,
            getGiftListUseCase,
            scheduleCollectingGemsUseCase,
        )
    }
}
