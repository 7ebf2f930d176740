/*
 * Provides a PurchaseDirectMessagesViewModel whose single dependency, the gem exchange use case,
 * is resolved from the Koin scope inline as the constructor argument.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.user.usecase.ExchangeGemsForDirectMessagesUseCase
import com.lornevel.presentation.feature.textchat.viewmodel.PurchaseDirectMessagesViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PurchaseDirectMessagesViewModelDefinition :
    (Scope, DefinitionParameters) -> PurchaseDirectMessagesViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseDirectMessagesViewModel {
        // With only one argument there is no local to reorder, and a failed lookup throws before
        // the view model exists.
        return PurchaseDirectMessagesViewModel(
            scope.get<ExchangeGemsForDirectMessagesUseCase>(),
        )
    }
}
