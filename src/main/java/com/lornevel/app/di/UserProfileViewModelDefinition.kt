package com.lornevel.app.di

import com.lornevel.presentation.feature.user.viewmodel.UserProfileViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileViewModelDefinition :
    Function2<Scope, DefinitionParameters, UserProfileViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): UserProfileViewModel {
        // This body runs again on every request, but how long each resolved object lives is set by
        // its own registration, not by this definition.
        return UserProfileViewModel(
            observeLoggedUserDetail = scope.get(),
            updateUserPhoto = scope.get(),
            getLoggedUserReceivedLikes = scope.get(),
            getFreeGemsCollectState = scope.get(),
            collectFreeGems = scope.get(),
        )
    }
}
