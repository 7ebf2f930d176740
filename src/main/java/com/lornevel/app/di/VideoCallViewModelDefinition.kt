package com.lornevel.app.di

import com.lornevel.presentation.feature.videochat.viewmodel.VideoCallViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin factory for VideoCallViewModel; all fifteen dependencies are resolved from the same scope.
 */
internal object VideoCallViewModelDefinition : (Scope, DefinitionParameters) -> VideoCallViewModel {
    /**
     * Named arguments make order irrelevant; a new constructor parameter without a default fails
     * compilation here, a missing binding fails at runtime.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoCallViewModel =
        VideoCallViewModel(
            sendGiftUseCase = scope.get(),
            getLoggedUserDetailUseCase = scope.get(),
            observeMatchmakingEventsUseCase = scope.get(),
            getVideoCallAdConfigUseCase = scope.get(),
            sendSuperLikeUseCase = scope.get(),
            sendLikeUseCase = scope.get(),
            sendBlockUseCase = scope.get(),
            observeDirectCallEventsUseCase = scope.get(),
            observeCallTextChatUseCase = scope.get(),
            sendCallTextMessageUseCase = scope.get(),
            requestGooglePlayReviewUseCase = scope.get(),
            isRateAppDialogShownUseCase = scope.get(),
            setRateAppDialogShownUseCase = scope.get(),
            getPromotionProductItemUseCase = scope.get(),
            purchaseProductUseCase = scope.get(),
        )
}
