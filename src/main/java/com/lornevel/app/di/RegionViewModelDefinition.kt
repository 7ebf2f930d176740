/*
 * Acts as the Koin definition for RegionViewModel and resolves its three constructor dependencies
 * from the scope on every invocation.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.region.viewmodel.RegionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegionViewModelDefinition : (Scope, DefinitionParameters) -> RegionViewModel {
    /**
     * Each call constructs a new view model.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): RegionViewModel =
        RegionViewModel(
            updatePreferredRegion = scope.get(),
            getRegionList = scope.get(),
            observeLoggedUserDetail = scope.get(),
        )
}
