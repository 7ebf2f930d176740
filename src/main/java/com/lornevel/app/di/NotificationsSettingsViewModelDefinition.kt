package com.lornevel.app.di

import com.lornevel.presentation.feature.user.viewmodel.NotificationsSettingsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsSettingsViewModelDefinition :
    Function2<Scope, DefinitionParameters, NotificationsSettingsViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): NotificationsSettingsViewModel {
        // Takes nothing from the scope, so creating it cannot fail for lack of a binding.
        return NotificationsSettingsViewModel()
    }
}
