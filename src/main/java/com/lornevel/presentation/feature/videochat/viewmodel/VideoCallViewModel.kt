/*
 * Runs the in-call screen of a video chat. On creation it loads a gems promotion offer and the
 * video call ad config, and it subscribes to the direct call and matchmaking event streams,
 * turning gifts and likes into VideoAction emissions. Calls from the view send likes, super likes,
 * blocks, gifts and text messages through use cases, and their results come back as LiveData
 * emissions or as a new text chat list. At the end of a call, processEndVideoCall chooses between
 * finishing, a rating dialog and a full screen ad. That choice uses the ad config loaded in init
 * and a long-call counter kept in the companion object, which is shared by every instance in the
 * process.
 */
package com.lornevel.presentation.feature.videochat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.VideoCallAdConfigData
import com.lornevel.domain.feature.ads.usecase.GetVideoCallAdConfigUseCase
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent
import com.lornevel.domain.feature.events.usecase.IsRateAppDialogShownUseCase
import com.lornevel.domain.feature.events.usecase.SetRateAppDialogShownUseCase
import com.lornevel.domain.feature.store.usecase.GetPromotionProductItemUseCase
import com.lornevel.domain.feature.store.usecase.PurchaseProductUseCase
import com.lornevel.domain.feature.system.usecase.RequestGooglePlayReviewUseCase
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import com.lornevel.domain.feature.textchat.usecase.ObserveCallTextChatUseCase
import com.lornevel.domain.feature.textchat.usecase.SendCallTextMessageUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.video.model.CallStatistics
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.usecase.ObserveMatchmakingEventsUseCase
import com.lornevel.domain.feature.video.usecase.SendBlockUseCase
import com.lornevel.domain.feature.video.usecase.SendLikeUseCase
import com.lornevel.domain.feature.video.usecase.SendSuperLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.ObserveDirectCallEventsUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendGiftUseCase
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.common.analytics.AnalyticsTrigger
import com.lornevel.presentation.feature.store.event.GemsPromotionsOffer
import com.lornevel.presentation.feature.store.event.PromotionEvent
import com.lornevel.presentation.feature.store.view.component.VipPromotionFeature
import com.lornevel.presentation.feature.videochat.mapper.CallTextChatMapper
import com.lornevel.presentation.feature.videochat.model.CallTextChatMessageVo
import com.lornevel.presentation.feature.videochat.model.VideoAction
import com.lornevel.presentation.feature.videochat.model.VideoEndEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VideoCallViewModel(
    private val observeMatchmakingEvents: ObserveMatchmakingEventsUseCase,
    private val sendLike: SendLikeUseCase,
    private val sendSuperLike: SendSuperLikeUseCase,
    private val sendBlock: SendBlockUseCase,
    private val sendGift: SendGiftUseCase,
    private val getVideoCallAdConfig: GetVideoCallAdConfigUseCase,
    private val observeDirectCallEvents: ObserveDirectCallEventsUseCase,
    private val sendCallTextMessageUseCase: SendCallTextMessageUseCase,
    private val observeCallText: ObserveCallTextChatUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val setRateAppDialogShown: SetRateAppDialogShownUseCase,
    private val isRateAppDialogShown: IsRateAppDialogShownUseCase,
    private val requestGooglePlayReview: RequestGooglePlayReviewUseCase,
    private val getPromotionProductItem: GetPromotionProductItemUseCase,
    private val purchaseProduct: PurchaseProductUseCase
) : BaseViewModel() {

    /**
     * Stays null until getVideoCallAdConfig succeeds. While it is null, isLongCall and
     * shouldShowVideoCallFullScreenAd both return false, so every ended call simply finishes.
     */
    private var videoCallAdConfig: VideoCallAdConfigData? = null

    /**
     * Carries the outcome chosen when a call ends: FinishCall, ShowFullScreenAd or
     * ShowRatingDialog. showRateAppDialog also emits FinishCall here.
     */
    private val _videoEndEvent = SingleLiveEvent<VideoEndEvent>()
    val videoEndEvent: LiveData<VideoEndEvent>
        get() = _videoEndEvent

    /**
     * Fed by received gifts, by incoming Liked, SuperLiked and DoubleLiked events, and by LikeSent
     * or SuperLikeSent after a successful send.
     */
    private val _videoAction = SingleLiveEvent<VideoAction>()
    val videoAction: LiveData<VideoAction>
        get() = _videoAction

    /**
     * Set only by superLike, with the VIP offer for super likes when the user is not premium.
     */
    private val _promotionEvent = SingleLiveEvent<PromotionEvent>()
    val promotionEvent: LiveData<PromotionEvent>
        get() = _promotionEvent

    /**
     * Set only from init, when a promotion item is found.
     */
    private val _gemsPromotionOffer = SingleLiveEvent<GemsPromotionsOffer>()
    val gemsPromotionOffer: LiveData<GemsPromotionsOffer>
        get() = _gemsPromotionOffer

    /**
     * Starts as an empty list and is replaced as a whole with each list the text chat stream
     * emits; nothing appends to it.
     */
    private val _textChatMessages = MutableLiveData<List<CallTextChatMessageVo>>(emptyList())

    val textChatMessages: LiveData<List<CallTextChatMessageVo>> = _textChatMessages

    /**
     * Companion fields are shared by all instances, so the long-call count carries over from one
     * call screen to the next within the process.
     */
    companion object {
        /**
         * A call must last strictly more than this many seconds for the rating dialog to be
         * considered, so a call of exactly 30 seconds does not qualify.
         */
        private const val RATE_APP_MIN_TIME_SECONDS = 30

        // Number of long calls since the last full screen ad
        private var longVideoCallsCount = 0
    }

    /**
     * The four coroutines run independently and can finish in any order, so processEndVideoCall
     * may run before the ad config has arrived.
     */
    init {
        // Offer is emitted only on success with an item; a failure or no item shows nothing.
        viewModelScope.launch {
            val result = getPromotionProductItem()
            if (result is Result.Success && result.data != null) {
                _gemsPromotionOffer.value = GemsPromotionsOffer.OfferGemsPromotion(result.data)
            }
        }
        viewModelScope.launch {
            // A failed load is ignored and not retried, which leaves the config null for the life
            // of this ViewModel.
            val result = getVideoCallAdConfig()
            if (result is Result.Success) {
                this@VideoCallViewModel.videoCallAdConfig = result.data
            }
        }
        // Collection runs on IO for as long as viewModelScope lives, and each event is switched to
        // Main because LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            observeDirectCallEvents().collect { event ->
                withContext(Dispatchers.Main) {
                    // Any other direct call event is dropped.
                    if (event is EventData.DirectCallEvent.GiftReceived) {
                        _videoAction.value = VideoAction.GiftReceived(event.gift)
                    }
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeMatchmakingEvents().collect { event ->
                withContext(Dispatchers.Main) {
                    // Any other matchmaking event reaches the empty else branch and emits nothing.
                    when (event) {
                        is EventData.MatchmakingEvent.Liked -> _videoAction.value =
                            VideoAction.Liked

                        is EventData.MatchmakingEvent.SuperLiked -> _videoAction.value =
                            VideoAction.SuperLiked

                        is EventData.MatchmakingEvent.DoubleLiked -> _videoAction.value =
                            VideoAction.DoubleLiked

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Decision order: a short call finishes at once; a long call is counted, then the rating
     * dialog is checked, then the ad. For example, with frequency 3, minCallDuration 60 and the
     * rating dialog already shown, calls of 90, 120 and 100 seconds raise the count to 1, 2 and 3.
     * The third call emits ShowFullScreenAd and resets the count to 0.
     */
    fun processEndVideoCall(callStatistics: CallStatistics) {
        viewModelScope.launch {
            if (!isLongCall(callStatistics)) {
                _videoEndEvent.value = VideoEndEvent.FinishCall
                return@launch
            }

            // The call is counted before the rating check, so a long call that ends in the rating
            // dialog still moves the count toward the next ad.
            ++longVideoCallsCount
            val shouldDisplayRateDialog = shouldShowRatingDialog(callStatistics)
            if (!shouldDisplayRateDialog) {
                // Rate dialog takes precedence, so the full screen ad is only shown without it
                if (shouldShowVideoCallFullScreenAd()) {
                    _videoEndEvent.value = VideoEndEvent.ShowFullScreenAd
                } else {
                    _videoEndEvent.value = VideoEndEvent.FinishCall
                }
            } else {
                // The dialog is stored as shown before the event is emitted, not after the user
                // answers.
                setRateAppDialogAsShown()
                _videoEndEvent.value = VideoEndEvent.ShowRatingDialog
            }
        }
    }

    private suspend fun setRateAppDialogAsShown() {
        setRateAppDialogShown()
    }

    /**
     * Resetting the counter is a side effect of this check, so it must run at most once per ended
     * call or the count goes wrong.
     */
    private fun shouldShowVideoCallFullScreenAd(): Boolean = videoCallAdConfig?.let {
        (longVideoCallsCount >= it.frequency).also { shouldDisplay ->
            if (shouldDisplay) {
                longVideoCallsCount = 0
            }
        }
    } ?: false

    /**
     * The comparison is with false, so a null from getOrNull() fails the check just as true does,
     * and the dialog is skipped when the flag can't be read.
     */
    private suspend fun shouldShowRatingDialog(callStatistics: CallStatistics): Boolean =
        (callStatistics.durationInSeconds > RATE_APP_MIN_TIME_SECONDS
                && isRateAppDialogShown().getOrNull() == false).also {
            Timber.tag(this@VideoCallViewModel::class.java.simpleName)
                .v("Rate dialog check [$it]")
        }

    /**
     * The comparison is strict. With minCallDuration 60, a 60-second call is short and a 61-second
     * call is long.
     */
    private fun isLongCall(callStatistics: CallStatistics): Boolean =
        videoCallAdConfig?.let { config -> callStatistics.durationInSeconds > config.minCallDuration } ?: false

    /**
     * Only a success emits LikeSent; a failure emits nothing.
     */
    fun like(userId: Long) {
        viewModelScope.launch {
            val result = sendLike(SendLikeUseCase.Params(userId))
            if (result is Result.Success) {
                _videoAction.value = VideoAction.LikeSent
            }
        }
    }

    /**
     * A non-premium user gets the VIP offer whatever their balance. A premium user with zero super
     * likes gets nothing, and if the user fails to load, nothing is emitted.
     */
    fun superLike(userId: Long) {
        viewModelScope.launch {
            val userResult = getLoggedUserDetail()
            if (userResult is Result.Success) {
                val user = userResult.data
                if (!user.isPremium) {
                    _promotionEvent.value =
                        PromotionEvent.OfferVip(VipPromotionFeature.SuperLikes)
                } else if (user.superLikes > 0) {
                    val result = sendSuperLike(SendSuperLikeUseCase.Params(userId))
                    if (result is Result.Success) {
                        _videoAction.value = VideoAction.SuperLikeSent
                    }
                }
            }
        }
    }

    /**
     * The result is discarded and nothing is emitted, whether the block succeeds or fails.
     */
    fun block(userId: Long, reason: BlockReason) {
        viewModelScope.launch {
            sendBlock(SendBlockUseCase.Params(userId, reason))
        }
    }

    /**
     * SendGiftData takes userId first, the reverse of this method's argument order. The result is
     * discarded.
     */
    fun trySendGift(giftUid: String, userId: Long) {
        viewModelScope.launch {
            sendGift(SendGiftUseCase.Params(SendGiftData(userId, giftUid)))
        }
    }

    /**
     * The send result is discarded; textChatMessages changes only through the stream started in
     * startObservingTextChat.
     */
    fun sendTextMessage(message: String, roomId: String) {
        viewModelScope.launch {
            sendCallTextMessageUseCase(SendCallTextMessageUseCase.Params(SendMessageData(roomId, message)))
        }
    }

    /**
     * The logged user is loaded once and its uid is passed to the mapper for every message. If the
     * user can't be loaded, no collection starts and the list keeps its current value.
     */
    fun startObservingTextChat(roomId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val userResult = getLoggedUserDetail()
            if (userResult is Result.Success) {
                val loggedUser = userResult.data
                observeCallText(ObserveCallTextChatUseCase.Params(roomId)).collect { messages ->
                    withContext(Dispatchers.Main) {
                        _textChatMessages.value = messages.map { message ->
                            CallTextChatMapper.mapTextMessage(message, loggedUser.uid)
                        }
                    }
                }
            }
        }
    }

    /**
     * FinishCall is emitted once requestGooglePlayReview returns, whatever it returned.
     */
    fun showRateAppDialog() {
        viewModelScope.launch {
            requestGooglePlayReview()
            _videoEndEvent.value = VideoEndEvent.FinishCall
        }
    }

    /**
     * The promotion item is fetched again here instead of reusing the one emitted in init. The
     * open event is logged before the purchase starts, and the purchase event only after a
     * successful purchase.
     */
    fun purchaseGemsOffer() {
        viewModelScope.launch {
            val itemResult = getPromotionProductItem()
            if (itemResult is Result.Success && itemResult.data != null) {
                val item = itemResult.data
                AnalyticsTrigger.triggerEvent(AnalyticsEvent.SimpleEvent("call_special_offer_open"))

                val result = purchaseProduct(PurchaseProductUseCase.Params(item.id))
                if (result is Result.Success) {
                    AnalyticsTrigger.triggerEvent(AnalyticsEvent.SimpleEvent("call_special_offer_purchase"))
                }
            }
        }
    }
}
