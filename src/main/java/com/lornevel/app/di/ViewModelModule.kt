/*
 * Collects the app's view model definitions into one Koin module and registers each with
 * viewModel, so Koin builds it on request and keeps it for the Android ViewModel lifecycle of its
 * owner. Each block passes a Function2 object as the definition, and let only gives it a name
 * without adding logic. Nothing is resolved while the module is built. The definitions' scope.get
 * calls run only when a view model is requested, so a missing dependency shows up then, not at
 * startup.
 */
package com.lornevel.app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // To add a view model, write its definition object and register it with one more block like
    // this. Without that block, Koin cannot supply it.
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
    AppInitViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    DirectCallViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    LiveMatchFilterViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    LoginProfileDetailViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    PickGiftViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    PickPhotoViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    PurchaseDirectMessagesViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    RegionViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    StartCallViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    TextChatConversationViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    TextChatOverviewViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    VideoCallViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
    VideoViewModelDefinition.let { definition ->
        viewModel(definition = definition)
    }
}
