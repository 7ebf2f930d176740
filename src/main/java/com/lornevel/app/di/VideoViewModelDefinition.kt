/*
 * Supplies Koin with a factory for VideoViewModel that resolves its thirteen constructor
 * dependencies from the given scope and passes them by name. The object holds no state, so one
 * instance can serve every request.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoViewModelDefinition : (Scope, DefinitionParameters) -> VideoViewModel {
    /**
     * A new constructor parameter needs a matching Koin registration for its type, or this call
     * throws when it resolves dependencies.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoViewModel =
        VideoViewModel(
            observeMatchmakingEvents = scope.get(),
            acceptMatchedUser = scope.get(),
            declineMatchedUser = scope.get(),
            disconnectMatchmaking = scope.get(),
            connectMatchmaking = scope.get(),
            getRoomToken = scope.get(),
            getLoggedUserDetail = scope.get(),
            updateUserDetail = scope.get(),
            sendShortCallReason = scope.get(),
            observeBlurActiveUseCase = scope.get(),
            consumeMatchmakingAdReward = scope.get(),
            isMatchmakingRewardAdAvailable = scope.get(),
            getMatchmakingRewardAdInterval = scope.get(),
        )
}
