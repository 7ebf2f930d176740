package com.lornevel.app.di

import com.lornevel.presentation.feature.online.viewmodel.OnlineUsersViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OnlineUsersViewModelDefinition :
    Function2<Scope, DefinitionParameters, OnlineUsersViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): OnlineUsersViewModel {
        // Each scope.get() takes its type from the named parameter. An unregistered use case
        // throws when this ViewModel is created.
        return OnlineUsersViewModel(
            getOnlineUsers = scope.get(),
            callUser = scope.get(),
            getLoggedUserDetail = scope.get(),
        )
    }
}
