/*
 * Supplies Koin with a factory for LoginProfileDetailViewModel that pulls each of its four
 * constructor dependencies from the calling scope.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.login.viewmodel.LoginProfileDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginProfileDetailViewModelDefinition : (Scope, DefinitionParameters) -> LoginProfileDetailViewModel {
    /**
     * Each scope.get() resolves by the parameter's declared type and throws at this call if no
     * matching definition is registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginProfileDetailViewModel =
        LoginProfileDetailViewModel(
            updateUserProfile = scope.get(),
            getLoggedUserDetail = scope.get(),
            updateUserPhoto = scope.get(),
            analyseImageNsfw = scope.get(),
        )
}
