package com.lornevel.app.di

import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DashboardViewModelDefinition :
    Function2<Scope, DefinitionParameters, DashboardViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): DashboardViewModel {
        // Each scope.get() takes its type from the named parameter, so retyping a parameter
        // changes which registration Koin looks up.
        return DashboardViewModel(
            observeLoggedUserDetailUseCase = scope.get(),
            isAppBehaviorRulesDialogConfirmedUseCase = scope.get(),
            setAppBehaviorRulesDialogConfirmedUseCase = scope.get(),
            observeConversationOverviewListUseCase = scope.get(),
            isOnlineUsersEnabledUseCase = scope.get(),
        )
    }
}
