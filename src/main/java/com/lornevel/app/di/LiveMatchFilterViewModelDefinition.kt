/*
 * Creates a LiveMatchFilterViewModel from four user use cases looked up in the given Koin scope,
 * and constructs a new instance on each invoke.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.user.usecase.ObserveBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.SetBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePreferredGenderUseCase
import com.lornevel.presentation.feature.videochat.viewmodel.LiveMatchFilterViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LiveMatchFilterViewModelDefinition : (Scope, DefinitionParameters) -> LiveMatchFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveMatchFilterViewModel {
        // Dependencies are resolved in this order, then passed in constructor order
        val observeLoggedUserDetailUseCase = scope.get<ObserveLoggedUserDetailUseCase>()
        val updatePreferredGenderUseCase = scope.get<UpdatePreferredGenderUseCase>()
        val observeBlurActiveUseCase = scope.get<ObserveBlurActiveUseCase>()
        val setBlurActiveUseCase = scope.get<SetBlurActiveUseCase>()
        // The blur pair is swapped relative to lookup order, with SetBlurActiveUseCase passed
        // third and ObserveBlurActiveUseCase fourth. The logged-user and preferred-gender use
        // cases keep their lookup positions.
        return LiveMatchFilterViewModel(
            observeLoggedUserDetailUseCase,
            updatePreferredGenderUseCase,
            setBlurActiveUseCase,
            observeBlurActiveUseCase,
        )
    }
}
