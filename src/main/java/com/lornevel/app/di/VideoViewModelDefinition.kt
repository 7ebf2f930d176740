package com.lornevel.app.di

import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin factory for VideoViewModel, usable wherever Koin expects a (Scope, DefinitionParameters)
 * lambda.
 */
internal object VideoViewModelDefinition : (Scope, DefinitionParameters) -> VideoViewModel {
    /**
     * scope.get() infers each type from its parameter; an unbound use case throws at creation, not
     * at startup.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoViewModel =
        VideoViewModel(
            observeMatchmakingEventsUseCase = scope.get(),
            acceptMatchedUserUseCase = scope.get(),
            declineMatchedUserUseCase = scope.get(),
            disconnectMatchmakingUseCase = scope.get(),
            connectMatchmakingUseCase = scope.get(),
            getRoomTokenUseCase = scope.get(),
            getLoggedUserDetailUseCase = scope.get(),
            updateUserDetailUseCase = scope.get(),
            sendShortCallReasonUseCase = scope.get(),
            observeBlurActiveUseCase = scope.get(),
            consumeMatchmakingAdRewardUseCase = scope.get(),
            isMatchmakingRewardAdAvailableUseCase = scope.get(),
            getMatchmakingRewardAdIntervalUseCase = scope.get(),
        )
}
