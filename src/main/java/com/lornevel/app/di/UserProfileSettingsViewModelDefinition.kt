package com.lornevel.app.di

import com.lornevel.presentation.feature.user.viewmodel.UserProfileSettingsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileSettingsViewModelDefinition :
    Function2<Scope, DefinitionParameters, UserProfileSettingsViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): UserProfileSettingsViewModel {
        // Kotlin evaluates these lookups in order, so an unregistered type throws before the later
        // ones are fetched.
        return UserProfileSettingsViewModel(
            deleteUser = scope.get(),
            logoutUser = scope.get(),
            requestGooglePlayReview = scope.get(),
        )
    }
}
