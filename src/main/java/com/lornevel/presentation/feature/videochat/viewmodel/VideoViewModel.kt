/*
 * Drives the video matchmaking screen. It collects server matchmaking events, turns them into a
 * `MatchmakingState` and emits one-shot outputs: player commands, face-detection results and VIP
 * promotion offers. The events and the view's calls (`accept`, `decline`, `userVideoConnected`,
 * `onPause`) share mutable fields: the held match, a match counter, the last room id and two ad
 * flags. The order matters. `UserMatched` must set `matchedVideoUser` before accept or decline can
 * act. `userVideoConnected` only advances from a `UserConnected` state. `connectToMatchmaking`
 * restarts the count that decides when a rewarded-ad promo replaces searching.
 */
package com.lornevel.presentation.feature.videochat.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.usecase.ConsumeMatchmakingAdRewardUseCase
import com.lornevel.domain.feature.ads.usecase.GetMatchmakingRewardAdIntervalUseCase
import com.lornevel.domain.feature.ads.usecase.IsMatchmakingRewardAdAvailableUseCase
import com.lornevel.domain.feature.store.model.AdRewardData
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.ObserveBlurActiveUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserDetailUseCase
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.video.usecase.AcceptMatchedUserUseCase
import com.lornevel.domain.feature.video.usecase.ConnectMatchmakingUseCase
import com.lornevel.domain.feature.video.usecase.DeclineMatchedUserUseCase
import com.lornevel.domain.feature.video.usecase.DisconnectMatchmakingUseCase
import com.lornevel.domain.feature.video.usecase.GetRoomTokenUseCase
import com.lornevel.domain.feature.video.usecase.ObserveMatchmakingEventsUseCase
import com.lornevel.domain.feature.video.usecase.SendShortCallReasonUseCase
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.domain.feature.websocket.model.VideoUser
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.store.event.PromotionEvent
import com.lornevel.presentation.feature.store.view.component.VipPromotionFeature
import com.lornevel.presentation.feature.videochat.model.MatchmakingState
import com.lornevel.presentation.feature.videochat.model.VideoControlEvent
import com.lornevel.presentation.feature.videochat.state.FaceDetectionState
import com.lornevel.presentation.feature.videochat.utils.VideoAnalyzerUtils

import cz.quatano.logger.logVerbose

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Use cases come in through the constructor and return `Result` values, which are handled with
 * `onSuccess`/`onError`. Calls that reach them run in `viewModelScope`, so they end when the
 * ViewModel is cleared.
 */
class VideoViewModel(
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val observeMatchmakingEvents: ObserveMatchmakingEventsUseCase,
    private val connectMatchmaking: ConnectMatchmakingUseCase,
    private val disconnectMatchmaking: DisconnectMatchmakingUseCase,
    private val acceptMatchedUser: AcceptMatchedUserUseCase,
    private val declineMatchedUser: DeclineMatchedUserUseCase,
    private val getRoomToken: GetRoomTokenUseCase,
    private val updateUserDetail: UpdateUserDetailUseCase,
    private val sendShortCallReason: SendShortCallReasonUseCase,
    private val consumeMatchmakingAdReward: ConsumeMatchmakingAdRewardUseCase,
    private val getMatchmakingRewardAdInterval: GetMatchmakingRewardAdIntervalUseCase,
    private val isMatchmakingRewardAdAvailable: IsMatchmakingRewardAdAvailableUseCase,
    private val observeBlurActiveUseCase: ObserveBlurActiveUseCase,
) : BaseViewModel() {

    private val _videoControlEvent = SingleLiveEvent<VideoControlEvent>()
    val videoControlEvent: LiveData<VideoControlEvent> = _videoControlEvent

    /**
     * Set on `UserMatched`, and cleared on `Searching` and at the end of `decline`. `accept`,
     * `onPause`, `userVideoConnected` and `userVideoDisconnected` read it.
     */
    var matchedVideoUser: VideoUser? = null

    /**
     * Holds the last state, because `userVideoConnected` and `userVideoDisconnected` branch on the
     * current value.
     */
    private val _matchmakingState: MutableLiveData<MatchmakingState> = MutableLiveData()
    val matchmakingState: LiveData<MatchmakingState> = _matchmakingState

    private val _faceDetectionState = SingleLiveEvent<FaceDetectionState>()
    val faceDetectionState: LiveData<FaceDetectionState> = _faceDetectionState

    private val _promotionEvent = SingleLiveEvent<PromotionEvent>()
    val promotionEvent: LiveData<PromotionEvent> = _promotionEvent

    private val _blurActiveState: MutableLiveData<Boolean> = MutableLiveData()
    val blurActiveState: LiveData<Boolean> = _blurActiveState

    private val _videoChatAvailableState: MutableLiveData<Boolean> = MutableLiveData()
    val videoChatAvailableState: LiveData<Boolean> = _videoChatAvailableState

    /**
     * Counts `UserMatched` events since the last `connectToMatchmaking`, and is compared against
     * the ad interval in `checkShowRewardedPromo`.
     */
    private var matchedUsers = 0
    /**
     * For a bot room this is a random UUID; otherwise it is the server room id without its first
     * four characters.
     */
    var lastRoomId: String? = null
    /**
     * Comes from the availability use case, and an error there makes it false.
     */
    private var adsAvailable = false
    /**
     * Set only from outside through `setRewardAdReady`.
     */
    private var rewardAdReady = false

    init {
        // Available by default until the view calls `setVideoChatAvailable`.
        _videoChatAvailableState.value = true

        // Runs on the main dispatcher. Until it finishes, `adsAvailable` stays false, so an early
        // `Searching` event shows no promo.
        viewModelScope.launch {
            refreshRewardAdsAvailable()
        }

        // Collected on IO, so the value must be posted rather than set.
        viewModelScope.launch(Dispatchers.IO) {
            observeBlurActiveUseCase.invoke().collect {
                _blurActiveState.postValue(it)
            }
        }

        // Events arrive on IO, but each one is handled inside `withContext(Main)`. This lets
        // `.value` be set directly and keeps field changes on one thread. The collector suspends
        // until each event is handled, so events are processed in order.
        viewModelScope.launch(Dispatchers.IO) {
            observeMatchmakingEvents.invoke().collect {
                withContext(Dispatchers.Main) {
                    // `Timber.tag` applies only to the log call that follows it.
                    Timber.tag(javaClass.simpleName)
                    Timber.v("VideoEvent [$it]")
                    when (it) {
                        // Once enough matches have passed and an ad is both available and loaded,
                        // the promo replaces the searching state.
                        EventData.MatchmakingEvent.Searching -> {
                            matchedVideoUser = null
                            if (checkShowRewardedPromo()) {
                                _matchmakingState.value = MatchmakingState.ShowRewardedPromo
                            } else {
                                _matchmakingState.value = MatchmakingState.SearchingForMatch
                            }
                        }

                        is EventData.MatchmakingEvent.UserConnected -> {
                            // `UserConnected` is published before the gems update suspends, so the
                            // view sees the connection first.
                            _matchmakingState.value =
                                MatchmakingState.UserConnected(it.matchedUser, it.id)
                            updateUserGems(it.gems)

                            // A `vid_` room means a bot: for example, `vid_clip1` gives the video
                            // `clip1`. Matchmaking is left because the clip plays locally. No
                            // server room exists, so a random id stands in as `lastRoomId`.
                            getBotUrl(it.roomId)?.let { videoUrl ->
                                disconnectFromMatchmaking()
                                lastRoomId = UUID.randomUUID().toString()
                                _videoControlEvent.value = VideoControlEvent.PlayVideo(videoUrl)
                                _matchmakingState.value =
                                    MatchmakingState.BotConnected(it.matchedUser, videoUrl)
                            } ?: run {
                                // A real peer: for example, `abcd9876` becomes `9876`, which is
                                // used to fetch the room token.
                                lastRoomId = it.roomId.drop(4)
                                getRoomToken(lastRoomId!!)
                            }
                        }

                        is EventData.MatchmakingEvent.UserMatched -> {
                            // Feeds the promo interval check.
                            matchedUsers++
                            matchedVideoUser = it.matchedUser
                            _matchmakingState.value = MatchmakingState.UserMatched(it.matchedUser)
                        }

                        is EventData.MatchmakingEvent.Tutorial -> {
                            // Leaves matchmaking before the tutorial is shown.
                            disconnectFromMatchmaking()
                            _matchmakingState.value = MatchmakingState.Tutorial(it.url)
                        }

                        // Likes are handled by VideoCallViewModel; the rest carry nothing here.
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Returns the text after `vid_`, or null for any other id, which means a real peer.
     */
    private fun getBotUrl(roomId: String): String? {
        return if (roomId.startsWith("vid_")) {
            roomId.drop(4)
        } else {
            null
        }
    }

    /**
     * Returns false if the interval cannot be loaded. With an interval of 5, a count of 4 gives
     * false. A count of 5 gives true only when `adsAvailable` and `rewardAdReady` are both true.
     */
    private suspend fun checkShowRewardedPromo(): Boolean {
        getMatchmakingRewardAdInterval().getOrNull()?.let { adInterval ->
            return when {
                matchedUsers < adInterval.interval -> false
                !adsAvailable -> false
                !rewardAdReady -> false
                else -> true
            }
        }
        return false
    }

    /**
     * On success it refreshes availability, so the next `Searching` check uses the new value. On
     * failure the flags stay unchanged.
     */
    fun rewardUserForVideoAd(rewardData: AdRewardData) {
        viewModelScope.launch {
            consumeMatchmakingAdReward(ConsumeMatchmakingAdRewardUseCase.Params(rewardData)).onSuccess {
                refreshRewardAdsAvailable()
            }
        }
    }

    private suspend fun refreshRewardAdsAvailable() {
        isMatchmakingRewardAdAvailable().onSuccess {
            adsAvailable = it
        }.onError {
            adsAvailable = false
        }
    }

    fun setRewardAdReady(isReady: Boolean) {
        rewardAdReady = isReady
    }

    /**
     * Writes the gems from the event into a copy of the stored user. A failure of either call is
     * ignored.
     */
    private suspend fun updateUserGems(gems: Int) {
        getLoggedUserDetail().onSuccess {
            updateUserDetail(UpdateUserDetailUseCase.Params(it.copy(gems = gems)))
        }
    }

    /**
     * Ignored unless a match is held. The state moves to `UserAcceptedByLocal` before the server
     * answers, and goes back to searching if the request fails. `userId` goes to the request,
     * while the state uses the held user.
     */
    fun accept(userId: Long) {
        val user = matchedVideoUser ?: return
        _matchmakingState.value = MatchmakingState.UserAcceptedByLocal(user)
        viewModelScope.launch {
            acceptMatchedUser(AcceptMatchedUserUseCase.Params(userId)).onError {
                _matchmakingState.value = MatchmakingState.SearchingForMatch
            }
        }
    }

    /**
     * Detection runs on IO, and the result is set on Main. On error only a log line is written and
     * no state is emitted.
     */
    fun checkFaceDetection(screenshot: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            VideoAnalyzerUtils.faceDetection(screenshot).onSuccess {
                withContext(Dispatchers.Main) {
                    if (it.isFaceDetected) {
                        _faceDetectionState.value =
                            FaceDetectionState.FaceDetected(
                                screenshot = screenshot
                            )
                    } else if (!it.isFaceDetected){
                        _faceDetectionState.value =
                            FaceDetectionState.FaceNotDetected(
                                screenshot = screenshot
                            )
                    }
                }
            }.onError {
                logVerbose("FaceState error")
            }
        }

    }

    /**
     * Searching is shown before the request finishes. The held match is cleared after the call
     * returns, whatever its result.
     */
    fun decline(userId: Long) {
        viewModelScope.launch {
            _matchmakingState.value = MatchmakingState.SearchingForMatch
            declineMatchedUser(DeclineMatchedUserUseCase.Params(userId))
            matchedVideoUser = null
        }
    }

    /**
     * Calls the use case property with `Params`, which is a different overload from this function.
     * Only a success emits the token.
     */
    private fun getRoomToken(roomId: String) {
        viewModelScope.launch {
            getRoomToken(GetRoomTokenUseCase.Params(roomId)).onSuccess {
                _videoControlEvent.value = VideoControlEvent.RoomTokenLoaded(it)
            }
        }
    }

    /**
     * Resets the counter, so the promo interval is counted again for each session.
     */
    fun connectToMatchmaking() {
        matchedUsers = 0
        viewModelScope.launch {
            connectMatchmaking()
        }
    }

    fun disconnectFromMatchmaking() {
        viewModelScope.launch {
            disconnectMatchmaking()
        }
    }

    /**
     * Declines only if the video had connected. Either way the state returns to searching, and the
     * launched `decline` sets searching again.
     */
    fun userVideoDisconnected() {
        if (matchmakingState.value is MatchmakingState.UserVideoConnected) {
            matchedVideoUser?.let { decline(it.id) }
        }
        _matchmakingState.value = MatchmakingState.SearchingForMatch
    }

    /**
     * Takes the connection id from the current `UserConnected` state. From any other state, or
     * with no held match, it does nothing.
     */
    fun userVideoConnected() {
        (matchmakingState.value as? MatchmakingState.UserConnected)?.let { state ->
            matchedVideoUser?.let {
                _matchmakingState.value =
                    MatchmakingState.UserVideoConnected(it, state.connectionId)
            }
        }
    }

    /**
     * Pausing declines any held match.
     */
    fun onPause() {
        matchedVideoUser?.let { decline(it.id) }
    }

    /**
     * Premium status is read on every call. Non-premium users get a VIP offer for the camera
     * feature.
     */
    fun switchCamera() {
        viewModelScope.launch {
            getLoggedUserDetail().onSuccess {
                if (it.isPremium) {
                    _videoControlEvent.value = VideoControlEvent.SwitchCamera
                } else {
                    _promotionEvent.value = PromotionEvent.OfferVip(VipPromotionFeature.Camera)
                }
            }
        }
    }

    /**
     * Sent without waiting for it, and the result is ignored.
     */
    fun sendShortCallReasonData(userId: Long, reason: ShortCallReason) {
        viewModelScope.launch {
            sendShortCallReason(SendShortCallReasonUseCase.Params(userId = userId, shortCallReason = reason))
        }
    }

    /**
     * Called after a bot clip ends. It reconnects, which resets the counter, and shows searching
     * right away.
     */
    fun finishVideoPlay() {
        connectToMatchmaking()
        _matchmakingState.value = MatchmakingState.SearchingForMatch
    }

    /**
     * Overrides the `true` set in `init`.
     */
    fun setVideoChatAvailable(isVideoChatAvailable: Boolean) {
        _videoChatAvailableState.value = isVideoChatAvailable
    }

    fun invalidateVideo() {
        _videoControlEvent.value = VideoControlEvent.InvalidateVideo
    }

    fun stopMainVideo() {
        _videoControlEvent.value = VideoControlEvent.StopMainVideo
    }
}
