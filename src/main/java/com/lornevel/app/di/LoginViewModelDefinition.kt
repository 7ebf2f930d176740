package com.lornevel.app.di

import com.lornevel.presentation.feature.login.viewmodel.LoginViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition :
    Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): LoginViewModel {
        // These lookups run here rather than at module load, so a missing registration only
        // surfaces when a LoginViewModel is first requested.
        return LoginViewModel(
            isUserLogged = scope.get(),
            loginWithGoogle = scope.get(),
            loginWithFacebook = scope.get(),
            getLoggedUserDetail = scope.get(),
            loginWithEmail = scope.get(),
            isEmailLoginAllowedUseCase = scope.get(),
        )
    }
}
