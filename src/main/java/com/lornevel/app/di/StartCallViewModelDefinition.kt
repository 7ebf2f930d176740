/*
 * Serves as the Koin definition that assembles StartCallViewModel from three dependencies looked
 * up in the supplied scope.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.videochat.viewmodel.StartCallViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StartCallViewModelDefinition : (Scope, DefinitionParameters) -> StartCallViewModel {
    /**
     * The constructor's parameter types decide the lookup types, so changing a parameter type
     * changes what scope.get() searches for.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): StartCallViewModel =
        StartCallViewModel(
            createCallByUid = scope.get(),
            createCall = scope.get(),
            getLoggedUserDetail = scope.get(),
        )
}
