/*
 * Builds PickGiftViewModel for Koin by fetching both of its dependencies from the scope handed to
 * invoke.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.gift.viewmodel.PickGiftViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PickGiftViewModelDefinition : (Scope, DefinitionParameters) -> PickGiftViewModel {
    /**
     * Named arguments tie each dependency to its parameter, so their order here does not matter.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): PickGiftViewModel =
        PickGiftViewModel(
            getGiftList = scope.get(),
            getLoggedUserDetail = scope.get(),
        )
}
