/*
 * Koin module that wires the user feature from a screen's view model down to a single data source.
 * The view model receives ObserveLoggedUserDetailUseCase, each use case receives a UserRepository,
 * and each repository wraps the one shared UserDataSource, which combines the service API, NSFW
 * image analysis, face detection, preference storage and remote config. Use cases and repositories
 * are rebuilt on every request, while the data source and preference storage are created once per
 * Koin context, so any state that persists is held in those two. Koin resolves each get() only
 * when its definition is first needed, so every requested type must be registered in the running
 * Koin context by then or resolution throws.
 */
package com.lornevel.app.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lornevel.data.feature.user.repository.UserRepositoryImpl
import com.lornevel.data.feature.user.source.UserDataSource
import com.lornevel.domain.feature.ai.usecase.AnalyseImageNsfwUseCase
import com.lornevel.domain.feature.ai.usecase.FaceDetectionUseCase
import com.lornevel.domain.feature.events.usecase.ClearAppEventsUseCase
import com.lornevel.domain.feature.store.usecase.ClearStoreDataUseCase
import com.lornevel.domain.feature.user.repository.UserRepository
import com.lornevel.domain.feature.user.usecase.DeleteUserUseCase
import com.lornevel.domain.feature.user.usecase.ExchangeGemsForDirectMessagesUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserReceivedLikesUseCase
import com.lornevel.domain.feature.user.usecase.GetUserTokenUseCase
import com.lornevel.domain.feature.user.usecase.IsEmailLoginAllowedUseCase
import com.lornevel.domain.feature.user.usecase.IsOnlineUsersEnabledUseCase
import com.lornevel.domain.feature.user.usecase.IsUserLoggedUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithEmailUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithFacebookUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithGoogleUseCase
import com.lornevel.domain.feature.user.usecase.LogoutUserUseCase
import com.lornevel.domain.feature.user.usecase.ObserveBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.RefreshLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.SetBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePreferredGenderUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePreferredRegionUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePushTokenUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserLocationUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserPhotoUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserProfileUseCase
import com.lornevel.infrastructure.feature.user.service.UserServiceApi
import com.lornevel.infrastructure.feature.user.source.UserDataSourceImpl
import com.lornevel.infrastructure.feature.user.storage.UserPreferencesStorage
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val userModule = module {
    // Created through Koin's viewModel DSL, so the instance is tied to the Android ViewModel
    // lifecycle of its owner and survives configuration changes instead of being rebuilt on each
    // resolution.
    viewModel {
        UserDetailViewModel(get<ObserveLoggedUserDetailUseCase>())
    }

    // A factory, so each get<UserRepository>() builds a new UserRepositoryImpl; all of them wrap
    // the same UserDataSource singleton, so repositories hold no state of their own that others
    // would see.
    factory<UserRepository> {
        UserRepositoryImpl(get<UserDataSource>())
    }

    // A single, so one UserDataSourceImpl is built on first request and then reused by every
    // repository; its five arguments are passed by position and must keep the constructor's order.
    single<UserDataSource> {
        UserDataSourceImpl(
            get<UserServiceApi>(),
            get<AnalyseImageNsfwUseCase>(),
            get<UserPreferencesStorage>(),
            get<FaceDetectionUseCase>(),
            get<FirebaseRemoteConfig>()
        )
    }

    // androidApplication() only works if the Android context was registered when Koin was started;
    // otherwise this definition throws on first use.
    single {
        UserPreferencesStorage(androidApplication())
    }

    // Every use case below is a factory, so each injection yields a fresh use case over a fresh
    // repository.
    factory {
        LoginWithGoogleUseCase(get<UserRepository>())
    }

    factory {
        LoginWithFacebookUseCase(get<UserRepository>())
    }

    factory {
        LoginWithEmailUseCase(get<UserRepository>())
    }

    factory {
        IsEmailLoginAllowedUseCase(get<UserRepository>())
    }

    factory {
        IsOnlineUsersEnabledUseCase(get<UserRepository>())
    }

    factory {
        IsUserLoggedUseCase(get<UserRepository>())
    }

    factory {
        LogoutUserUseCase(get<UserRepository>())
    }

    factory {
        GetUserTokenUseCase(get<UserRepository>())
    }

    factory {
        GetLoggedUserDetailUseCase(get<UserRepository>())
    }

    factory {
        UpdateUserProfileUseCase(get<UserRepository>())
    }

    factory {
        UpdateUserPhotoUseCase(get<UserRepository>())
    }

    factory {
        ObserveLoggedUserDetailUseCase(get<UserRepository>())
    }

    factory {
        // The repository is resolved into a local first, but it is still passed last, because
        // arguments are positional and must follow DeleteUserUseCase's parameter order after the
        // two clearing use cases.
        val repository = get<UserRepository>()
        DeleteUserUseCase(
            get<ClearAppEventsUseCase>(),
            get<ClearStoreDataUseCase>(),
            repository
        )
    }

    factory {
        UpdatePreferredRegionUseCase(get<UserRepository>())
    }

    factory {
        UpdatePreferredGenderUseCase(get<UserRepository>())
    }

    factory {
        UpdateUserLocationUseCase(get<UserRepository>())
    }

    factory {
        GetLoggedUserReceivedLikesUseCase(get<UserRepository>())
    }

    factory {
        ExchangeGemsForDirectMessagesUseCase(get<UserRepository>())
    }

    factory {
        UpdateUserDetailUseCase(get<UserRepository>())
    }

    factory {
        RefreshLoggedUserDetailUseCase(get<UserRepository>())
    }

    // Setting and observing blur get separate repository instances, which both reach the one
    // shared data source.
    factory {
        SetBlurActiveUseCase(get<UserRepository>())
    }

    factory {
        ObserveBlurActiveUseCase(get<UserRepository>())
    }

    factory {
        UpdatePushTokenUseCase(get<UserRepository>())
    }
}
