/*
 * Koin definition that builds AboutSettingsViewModel with no constructor arguments, so it resolves
 * nothing from the scope and cannot fail on a missing registration.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.user.viewmodel.AboutSettingsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AboutSettingsViewModelDefinition :
    Function2<Scope, DefinitionParameters, AboutSettingsViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): AboutSettingsViewModel {
        return AboutSettingsViewModel()
    }
}
