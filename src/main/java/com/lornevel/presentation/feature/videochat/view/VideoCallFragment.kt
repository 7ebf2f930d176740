/*
 * Runs the in-call screen of a video chat. It reacts to matchmaking state from the shared
 * VideoViewModel and shows the matched user. Likes, super likes, gifts, blocks and text messages
 * go to a screen-scoped VideoCallViewModel. When a user or bot connects, the connect time is
 * stored and the text chat is wired up; leaving sets callLeft, then either goes back, opens a
 * short-call reason screen or hands call statistics to VideoCallViewModel, whose end events may
 * show an interstitial ad or a rating dialog. onCreate points the volume keys at the voice-call
 * stream and onDestroy restores them.
 */
package com.lornevel.presentation.feature.videochat.view

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lornevel.domain.feature.analytics.model.AnalyticsEvent
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.video.model.CallStatistics
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.VideoUser
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.animateBackgroundColor
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.util.shortAdditionalInfo
import com.lornevel.presentation.codebase.util.showGiftAndHide
import com.lornevel.presentation.codebase.util.sound.OmggSound
import com.lornevel.presentation.codebase.util.sound.playSound
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.FragmentVideoCallBinding
import com.lornevel.presentation.feature.common.analytics.AnalyticsTrigger
import com.lornevel.presentation.feature.common.dialog.RateAppDialogFragment
import com.lornevel.presentation.feature.common.notification.NotificationUtils
import com.lornevel.presentation.feature.common.view.CountdownView
import com.lornevel.presentation.feature.gift.view.PickGiftBottomSheet
import com.lornevel.presentation.feature.gift.view.pager.GiftsPagerAdapter
import com.lornevel.presentation.feature.region.mapper.CountryFlag
import com.lornevel.presentation.feature.store.event.GemsPromotionsOffer
import com.lornevel.presentation.feature.store.event.PromotionEvent
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.store.view.component.VipPromotionFeature
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import com.lornevel.presentation.feature.videochat.component.CallTextChatAdapter
import com.lornevel.presentation.feature.videochat.model.MatchmakingState
import com.lornevel.presentation.feature.videochat.model.VideoAction
import com.lornevel.presentation.feature.videochat.model.VideoEndEvent
import com.lornevel.presentation.feature.videochat.viewmodel.VideoCallViewModel
import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Acts as the callback target for the block sheet (selectedReason), the gift picker
 * (onGiftSelected) and the rate-app dialog (actionConfirmed/actionDeclined), and is itself a
 * CoroutineScope.
 */
class VideoCallFragment : BaseBindingFragment<FragmentVideoCallBinding>(R.layout.fragment_video_call),
    BlockVideoUserBottomSheet.BlockCallback, GiftsPagerAdapter.PickGiftCallback, CoroutineScope, RateAppDialogFragment.RateAppDialogCallback {
    /**
     * Obtained through Koin's sharedViewModel, so it is the activity-scoped instance; it supplies
     * matchmaking state, lastRoomId and matchedVideoUser.
     */
    private val videoViewModel: VideoViewModel by sharedViewModel()
    /**
     * Scoped to this fragment, so its chat, like and end-of-call state is dropped with the screen.
     */
    private val videoCallViewModel: VideoCallViewModel by viewModel()
    private val userDetailViewModel: UserDetailViewModel by viewModel()

    private val textChatAdapter: CallTextChatAdapter = CallTextChatAdapter()

    /**
     * Assigned only by the connected branches of the matchmaking observer; onGiftSelected and
     * onPause read this copy, while the buttons read videoViewModel.matchedVideoUser.
     */
    private var matchedUser: VideoUser? = null
    /**
     * Once true it is never reset, so every later matchmaking update is ignored and onPause no
     * longer posts the on-call notification.
     */
    private var callLeft = false

    /**
     * Non-null only from onAdLoaded until dismissal, a load error or onDestroy; ShowFullScreenAd
     * checks it to choose between the ad and navigating up.
     */
    private var videoAd: InterstitialAd? = null
    /**
     * A notNull delegate throws if read before assignment, so onCreate must store it before
     * onDestroy restores it.
     */
    private var savedVolumeControlStream by Delegates.notNull<Int>()

    /**
     * Stays null until a user or bot connects; trackCallEnded returns null in that case.
     */
    private var callConnectedTimestamp: Long? = null
    companion object {
        private const val GEMS_OFFER_DURATION = 60_000L // 1 minute
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoCallBinding {
        return FragmentVideoCallBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVideoActions()
        registerEvents()
    }

    /**
     * Runs on each connected event and hooks the chat list, the composer buttons and the
     * send-button enabling to the current room.
     */
    private fun initTextChat() {
        startObservingVideoChat()
        // The true reverseLayout flag draws the first list item at the bottom, next to the
        // controls.
        requireBinding().recyclerViewCallTextChat.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        requireBinding().recyclerViewCallTextChat.adapter = textChatAdapter
        requireBinding().imageButtonWriteMessage.setOnClickListener {
            updateWriteMessageLayout(visible = true)
        }
        requireBinding().imageButtonSendMessage.setOnClickListener {
            val message = requireBinding().editTextWriteMessage.text.toString()
            // Requires a room id: the !! throws if lastRoomId is null. The field is cleared and
            // the keyboard hidden only after sending.
            videoCallViewModel.sendTextMessage(message, videoViewModel.lastRoomId!!)
            requireBinding().editTextWriteMessage.setText("")
            UIUtil.hideKeyboard(requireActivity())
            updateWriteMessageLayout(visible = false)
        }
        requireBinding().imageButtonCloseWriteMessage.setOnClickListener {
            UIUtil.hideKeyboard(requireActivity())
            updateWriteMessageLayout(visible = false)
        }
        // The composer starts collapsed, so the call controls show first.
        updateWriteMessageLayout(visible = false)
        requireBinding().editTextWriteMessage.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Send is enabled only for non-blank text, so "   " leaves it disabled while
                    // "hi" enables it.
                    binding?.imageButtonSendMessage?.isEnabled = s?.isNotBlank() == true
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    /**
     * Swaps the composer with the call controls, chat list and gem counter, so exactly one of the
     * two groups is visible.
     */
    private fun updateWriteMessageLayout(visible: Boolean) {
        binding?.run {
            containerWriteMessage.isVisible = visible
            imageButtonLeaveCall.isVisible = !visible
            imageButtonWriteMessage.isVisible = !visible
            imageButtonSendGift.isVisible = !visible
            recyclerViewCallTextChat.isVisible = !visible
            containerGemsCountToolbar.isVisible = !visible
            // The soft keyboard is requested only when the field actually took focus;
            // SHOW_IMPLICIT marks it as not explicitly asked for by the user.
            if (visible && editTextWriteMessage.requestFocus()) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editTextWriteMessage, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun registerEvents() {
        // callLeft is checked first, so after leaving no state can re-run leaveCall or re-bind a
        // user. SearchingForMatch means the peer is gone, so the call ends as not ended locally.
        videoViewModel.matchmakingState.observe(viewLifecycleOwner) { event ->
            when {
                callLeft -> return@observe
                event == MatchmakingState.SearchingForMatch -> leaveCall(matchedUser = null, endedByLocalUser = false)
                // Human and bot matches follow the same path: store the user, fill the header,
                // stamp the connect time, then hook up the text chat.
                event is MatchmakingState.UserVideoConnected -> {
                    matchedUser = event.data
                    updateConnectedUser(event.data)
                    trackCallConnected()
                    initTextChat()
                }
                event is MatchmakingState.BotConnected -> {
                    matchedUser = event.data
                    updateConnectedUser(event.data)
                    trackCallConnected()
                    initTextChat()
                }
            }
        }
        // Only UserLoaded matters here; it refreshes gems, premium controls and possibly ad
        // loading.
        userDetailViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserDetailScreenEvent.UserLoaded -> updateUserData(event.userDetail)
                else -> {}
            }
        }
        videoCallViewModel.videoAction.observe(viewLifecycleOwner) { action -> processVideoAction(action) }
        videoViewModel.promotionEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PromotionEvent.OfferVip -> showVipSubscriptionOffer(event.promotionFeature)
            }
        }
        videoCallViewModel.promotionEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PromotionEvent.OfferVip -> showVipSubscriptionOffer(event.promotionFeature)
            }
        }
        // VideoCallViewModel decides how the call ends after processEndVideoCall; this observer
        // only carries that choice out.
        videoCallViewModel.videoEndEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                VideoEndEvent.FinishCall -> findNavController().navigateUp()
                VideoEndEvent.ShowFullScreenAd -> {
                    // With a loaded ad the screen disconnects from matchmaking and shows it, and
                    // the ad's dismiss listener later navigates up; without one it navigates up at
                    // once.
                    videoAd?.let {
                        videoViewModel.disconnectFromMatchmaking()
                        showFullScreenPromo(it)
                    } ?: findNavController().navigateUp()
                }
                VideoEndEvent.ShowRatingDialog -> RateAppDialogFragment.show(this)
                else -> {}
            }
        }
        videoCallViewModel.textChatMessages.observe(viewLifecycleOwner) { list ->
            Timber.tag(this@VideoCallFragment.javaClass.simpleName)
                .v(
                    "list updated [$list]",
                )
            // Each emission replaces the adapter's whole list.
            textChatAdapter.updateList(list)
        }
        videoCallViewModel.gemsPromotionOffer.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GemsPromotionsOffer.OfferGemsPromotion -> showGemsOfferItem(event.storeItem)
            }
        }
    }

    /**
     * Shows a store offer with a countdown that ends GEMS_OFFER_DURATION from now, so an offer
     * shown at t=0 expires at t=60,000 ms.
     */
    private fun showGemsOfferItem(storeItem: StoreProductItem) {
        binding?.run {
            containerGemsPromotionOffer.isVisible = true
            containerGemsPromotionOffer.setTimeoutTimestamp(System.currentTimeMillis() + GEMS_OFFER_DURATION)
            containerGemsPromotionOffer.setCallback(object : CountdownView.Callback {
                // On expiry it logs an analytics event, hides the offer and clears the callback so
                // it cannot fire again.
                override fun timeoutExpired() {
                    AnalyticsTrigger.triggerEvent(AnalyticsEvent.SimpleEvent("call_special_offer_expire"))
                    containerGemsPromotionOffer.isVisible = false
                    containerGemsPromotionOffer.setCallback(null)
                }
            })
            textViewGemsOfferCount.text = storeItem.title
            textViewGemsOfferPrice.text = storeItem.priceText
            imageViewGemsOfferIcon.setImageResource(storeItem.iconRes)
        }
    }

    /**
     * Does nothing when no room id is set; any exception from starting the chat stream is sent to
     * Crashlytics instead of crashing the call.
     */
    private fun startObservingVideoChat() {
        try {
            videoViewModel.lastRoomId?.let { videoCallViewModel.startObservingTextChat(it) }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        }
    }

    private fun trackCallConnected() {
        callConnectedTimestamp = System.currentTimeMillis()
    }

    /**
     * Returns null if no connection was ever stamped, which leaveCall treats as a plain
     * navigate-up; otherwise pairs the connect time with now.
     */
    private fun trackCallEnded(endedByLocalUser: Boolean): CallStatistics? {
        val startedAt = callConnectedTimestamp ?: return null
        val endedAt = System.currentTimeMillis()
        return CallStatistics(startedAt, endedAt, endedByLocalUser)
    }

    private fun processVideoAction(action: VideoAction) {
        when {
            // A sent like also hides the like button, so the user can like once per call; an
            // incoming Liked only plays the animation.
            action == VideoAction.LikeSent -> {
                showLikedAnimation()
                hideLikeButton()
            }
            action == VideoAction.Liked -> showLikedAnimation()
            action == VideoAction.SuperLikeSent -> {
                showSuperLikedAnimation()
            }
            action == VideoAction.SuperLiked -> showSuperLikedAnimation()
            action == VideoAction.DoubleLiked -> showDoubleLikedAnimation()
            action is VideoAction.GiftReceived ->
                showGift(action.gift)
            action == VideoAction.SuperLikeNoPremiumError -> {
            }
        }
    }

    private fun showGift(gift: Gift) {
        binding?.imageViewGift?.let { imageView -> imageView.showGiftAndHide(gift) }
    }

    private fun hideLikeButton() {
        // isInvisible keeps the button's layout space so the neighbouring controls don't shift.
        requireBinding().imageButtonLike.isInvisible = true
    }

    private fun showVipSubscriptionOffer(promotionFeature: VipPromotionFeature) {
        StoreSubscriptionPromoBottomSheetFragment.show(this)
    }

    private fun showSuperLikedAnimation() {
        binding?.run {
            animationSuperLike.playAnimation()
            containerAnimationBackground.animateBackgroundColor(R.color.animation_bg_yellow)
        }
        playSound(OmggSound.SuperLiked)
    }

    private fun showLikedAnimation() {
        binding?.run {
            animationLike.playAnimation()
            containerAnimationBackground.animateBackgroundColor(R.color.animation_bg_red)
        }
        playSound(OmggSound.Liked)
    }

    /**
     * Runs in lifecycleScope so the delay does not block the main thread. Returns early if the
     * view binding is already gone.
     */
    private fun showDoubleLikedAnimation() {
        lifecycleScope.launch {
            val context = this@VideoCallFragment.binding ?: return@launch
            // Let a running like animation finish before the double-like one starts
            val delayTime = if (context.animationLike.isAnimating) {
                3_000
            } else {
                0
            }
            delay(delayTime.toLong())
            context.animationDoubleLike.playAnimation()
            context.containerAnimationBackground.animateBackgroundColor(R.color.animation_bg_red)
            playSound(OmggSound.Matched)
        }
    }

    /**
     * Premium users get the text button showing their super-like count. Others get the image
     * button, and each such load also starts loading an interstitial so one may be ready when the
     * call ends.
     */
    private fun updateUserData(userDetail: UserDetail) {
        requireBinding().textViewGemsCountToolbar.text = userDetail.gems.toString()
        requireBinding().imageButtonSuperLike.isVisible = !userDetail.isPremium
        requireBinding().buttonSuperLike.isVisible = userDetail.isPremium
        if (userDetail.isPremium) {
            requireBinding().buttonSuperLike.text = userDetail.superLikes.toString()
        } else {
            loadPromoAd()
        }
    }

    private fun updateConnectedUser(data: VideoUser) {
        requireBinding().textViewConnectedUserName.text = data.name
        requireBinding().textViewConnectedUserInfo.text = data.shortAdditionalInfo()
        // The flag is set only when the user has a region; otherwise the image is left as it was.
        data.region?.let { region ->
            requireBinding().imageViewConnectedUserFlag.setImageResource(CountryFlag.getCountryFlag(region.country))
        }
    }

    /**
     * The action buttons look up the matched user in VideoViewModel at tap time and do nothing if
     * none is set, except leave, which then finishes video play.
     */
    private fun initVideoActions() {
        requireBinding().containerGemsCountToolbar.setOnClickListener {
            StoreGemsBottomSheetFragment.show(this)
        }
        requireBinding().imageButtonLeaveCall.setOnClickListener {
            val user = videoViewModel.matchedVideoUser
            when (user) {
                null -> {
                    finishVideoPlay()
                }
                else -> leaveCall(user, endedByLocalUser = true)
            }
        }
        requireBinding().imageButtonLike.setOnClickListener {
            videoViewModel.matchedVideoUser?.let { user -> videoCallViewModel.like(user.id) }
        }
        requireBinding().imageButtonSuperLike.setOnClickListener {
            videoViewModel.matchedVideoUser?.let { user -> videoCallViewModel.superLike(user.id) }
        }
        requireBinding().buttonSuperLike.setOnClickListener {
            videoViewModel.matchedVideoUser?.let { user -> videoCallViewModel.superLike(user.id) }
        }
        requireBinding().imageButtonBlock.setOnClickListener {
            videoViewModel.matchedVideoUser?.let { user -> BlockVideoUserBottomSheet.show(this, user.id) }
        }
        requireBinding().imageButtonSendGift.setOnClickListener {
            PickGiftBottomSheet.show(this)
        }
        // Buying the offer clears the countdown callback before hiding it, so the expiry analytics
        // event is not logged for a purchased offer.
        requireBinding().containerGemsPromotionOffer.setOnClickListener {
            videoCallViewModel.purchaseGemsOffer()
            requireBinding().containerGemsPromotionOffer.setCallback(null)
            requireBinding().containerGemsPromotionOffer.isVisible = false
        }
    }

    /**
     * callLeft is set first so matchmaking updates caused by the decline are ignored. A connected
     * user is declined before the ending path is chosen.
     */
    private fun leaveCall(matchedUser: VideoUser?, endedByLocalUser: Boolean) {
        callLeft = true
        matchedUser?.let { videoViewModel.decline(it.id) }

        val callStatistics = trackCallEnded(endedByLocalUser)
        // Example: the local user leaves after 7 s, giving the short-call reason screen; a 7 s
        // call ended by the peer, or any call of 10 s or more, goes to processEndVideoCall.
        when {
            callStatistics == null -> {
                findNavController().navigateUp()
            }
            callStatistics.isShortCall() && matchedUser != null -> {
                videoViewModel.disconnectFromMatchmaking()
                goToShortCallReason(matchedUser, callStatistics.durationInSeconds)
            }
            else -> {
                videoCallViewModel.processEndVideoCall(callStatistics)
            }
        }
    }

    /**
     * Passes duration, user id, name and avatar URL (null when the user has no avatar) to the
     * short-call screen through safeNavigate.
     */
    private fun goToShortCallReason(matchedUser: VideoUser, durationInSeconds: Int) {
        findNavController().safeNavigate(
            R.id.action_fragmentVideoCall_to_fragmentShortCall,
            bundleOf(
                "ARG_CALL_DURATION_TIME" to durationInSeconds,
                "ARG_USER_ID" to matchedUser.id,
                "ARG_USERNAME" to matchedUser.name,
                "ARG_AVATAR_URL" to matchedUser.avatar?.fileUrl,
            ),
        )
    }

    /**
     * Short means under 10 seconds and ended by this user: 9 s local is true, 10 s local is false,
     * 5 s remote is false.
     */
    private fun CallStatistics.isShortCall(): Boolean {
        return durationInSeconds < 10 && endedByLocalUser
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saves the activity's current volume stream before switching to STREAM_VOICE_CALL, so
        // onDestroy can put it back.
        savedVolumeControlStream = requireActivity().volumeControlStream
        requireActivity().volumeControlStream = AudioManager.STREAM_VOICE_CALL
        // The back callback is tied to this fragment's lifecycle. Back first closes an open
        // composer; otherwise it leaves the call as the local user, or finishes video play when no
        // one is matched.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding?.containerWriteMessage?.isVisible == true) {
                        updateWriteMessageLayout(false)
                    } else {
                        val user = videoViewModel.matchedVideoUser
                        when {
                            user == null -> finishVideoPlay()
                            else -> leaveCall(user, true)
                        }
                    }
                }
            },
        )
    }

    //region Video Ads
    private fun loadPromoAd() {
        Timber.tag(javaClass.simpleName).v("VIDEO ads loading")
        val interstitialAd = InterstitialAd(requireContext(), "YOUR_FACEBOOK_PLACEMENT_ID")
        interstitialAd.loadAd(
            interstitialAd.buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad) {}

                    // Dismissing the ad releases it and closes the call screen; this is how the
                    // ShowFullScreenAd path finally navigates up.
                    override fun onInterstitialDismissed(ad: Ad) {
                        videoAd?.destroy()
                        videoAd = null
                        findNavController().navigateUp()
                    }

                    override fun onError(ad: Ad?, error: AdError?) {
                        // A failed load leaves no ad, so ShowFullScreenAd falls back to navigating
                        // up.
                        videoAd = null
                    }

                    override fun onAdLoaded(ad: Ad) {
                        // The ad is stored only once fully loaded, so a non-null videoAd is always
                        // ready to show.
                        videoAd = interstitialAd
                    }

                    override fun onAdClicked(ad: Ad) {}

                    override fun onLoggingImpression(ad: Ad) {}
                })
                .build(),
        )
    }

    private fun showFullScreenPromo(interstitialAd: InterstitialAd) {
        Timber.tag(javaClass.simpleName).v("VIDEO ads showing full screen")
        interstitialAd.show()
    }
    //endregion

    private fun finishVideoPlay() {
        videoViewModel.finishVideoPlay()
    }

    override fun selectedReason(userId: Long, blockReason: BlockReason) {
        // Called by BlockVideoUserBottomSheet with the user id it was opened for.
        videoCallViewModel.block(userId, blockReason)
    }

    override fun onGiftSelected(gift: Gift) {
        // Ignores the pick when no user has connected; otherwise the gift is sent and its
        // animation shown at once.
        val user = matchedUser ?: return
        videoCallViewModel.trySendGift(gift.uid, user.id)
        showGift(gift)
    }

    override fun onPause() {
        super.onPause()
        // Posts the ongoing-call notification only while a call is connected and not yet left.
        if (matchedUser != null && !callLeft) {
            NotificationUtils.showOnCallNotification()
        }
    }

    /**
     * Releases the video, countdown callback, notification and ad before restoring the saved
     * volume stream.
     */
    override fun onDestroy() {
        videoViewModel.invalidateVideo()
        binding?.containerGemsPromotionOffer?.setCallback(null)
        NotificationUtils.closeOnCallNotification()
        videoAd?.destroy()
        videoAd = null
        activity?.volumeControlStream = savedVolumeControlStream
        super.onDestroy()
    }

    override fun actionConfirmed() {
        // Confirming hands off to VideoCallViewModel; declining simply leaves the screen.
        videoCallViewModel.showRateAppDialog()
    }

    override fun actionDeclined() {
        findNavController().navigateUp()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()
}
