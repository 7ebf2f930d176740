/*
 * Builds VideoCallViewModel for Koin, resolving its fifteen collaborators from the scope each time
 * invoke runs. The object itself is the (Scope, DefinitionParameters) function type that Koin
 * expects, so it can be passed wherever a definition lambda is accepted.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.videochat.viewmodel.VideoCallViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoCallViewModelDefinition : (Scope, DefinitionParameters) -> VideoCallViewModel {
    /**
     * All fifteen lookups run before the constructor does, so one unregistered type stops creation
     * of the whole view model.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoCallViewModel =
        VideoCallViewModel(
            sendGift = scope.get(),
            getLoggedUserDetail = scope.get(),
            observeMatchmakingEvents = scope.get(),
            getVideoCallAdConfig = scope.get(),
            sendSuperLike = scope.get(),
            sendLike = scope.get(),
            sendBlock = scope.get(),
            observeDirectCallEvents = scope.get(),
            observeCallText = scope.get(),
            sendCallTextMessageUseCase = scope.get(),
            requestGooglePlayReview = scope.get(),
            isRateAppDialogShown = scope.get(),
            setRateAppDialogShown = scope.get(),
            getPromotionProductItem = scope.get(),
            purchaseProduct = scope.get(),
        )
}
