package com.lornevel.app.di

import com.lornevel.presentation.feature.store.viewmodel.StoreViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StoreViewModelDefinition :
    Function2<Scope, DefinitionParameters, StoreViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): StoreViewModel {
        // Named arguments bind each resolved object to its parameter; if any of the five types has
        // no registration, Koin throws here and no StoreViewModel is created.
        return StoreViewModel(
            purchaseProduct = scope.get(),
            observeStoreProducts = scope.get(),
            observeStoreSubscriptions = scope.get(),
            observePurchaseVerificationState = scope.get(),
            getPromotionProductItem = scope.get(),
        )
    }
}
