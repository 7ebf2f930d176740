package com.lornevel.app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each definition object is a plain Function2 passed as Koin's definition lambda. Its use cases
 * are resolved only when a ViewModel is requested, not when the module loads.
 */
val viewModelModule = module {
    OnlineUsersViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    StoreViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    LoginViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    DashboardViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    UserProfileViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    UserProfileSettingsViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    NotificationsSettingsViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    AboutSettingsViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
}
