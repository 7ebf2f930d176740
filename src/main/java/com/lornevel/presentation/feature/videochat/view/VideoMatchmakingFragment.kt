/*
 * Runs the video matchmaking screen: it connects to matchmaking while visible, reacts to each
 * MatchmakingState from the shared VideoViewModel by switching between searching, matched-user and
 * rewarded-promo panels, and navigates to the video call once a call, tutorial or bot state
 * arrives. A matched user is accepted at once, and a main-thread handler declines them if no
 * connection follows within the accept timeout. Matchmaking is disconnected whenever the screen is
 * covered: host activity pause, a bottom sheet opening, back navigation or the promo panel. It
 * reconnects on resume, when a dialog closes and after the promo ends. User details from
 * UserDetailViewModel drive the gem counts, banner visibility and preference bar. Ad objects and
 * the icon animator are held in fields so onDestroyView can release them.
 */
package com.lornevel.presentation.feature.videochat.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.findNavController
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.store.model.AdRewardData
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.websocket.model.VideoUser
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.age
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.codebase.view.BaseBottomSheetDialogFragment
import com.lornevel.presentation.databinding.FragmentVideoMatchmakingBinding
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.region.mapper.CountryFlag
import com.lornevel.presentation.feature.region.view.RegionBottomSheetDialog
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import com.lornevel.presentation.feature.videochat.model.MatchmakingState
import com.lornevel.presentation.feature.videochat.utils.MatchmakingQuickMessages
import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class VideoMatchmakingFragment : BaseBindingFragment<FragmentVideoMatchmakingBinding>(
    R.layout.fragment_video_matchmaking
), BaseBottomSheetDialogFragment.BottomSheetCallback, LifecycleObserver {

    /**
     * Scoped through Koin's shared variant, so the same VideoViewModel instance is reused by the
     * video screen this fragment navigates to; lazy without synchronisation because it is only
     * touched from main-thread callbacks.
     */
    private val videoViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<VideoViewModel>() }
    private val userDetailViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<UserDetailViewModel>() }

    /**
     * User currently shown in the matched panel and the only target actionDeclineUser can decline;
     * set in showMatchedUser, cleared when the searching layout returns or the video connects.
     */
    private var pendingMatchedUser: VideoUser? = null
    /**
     * Holds at most one pending timeout, since every start or cancel first removes all its
     * callbacks.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    companion object {
        // Delay after the local accept before the user is automatically declined.
        private const val ACCEPT_TIMEOUT = 10_000L // 10 seconds
    }

    private var rewardedAd: RewardedVideoAd? = null
    /**
     * Set only when the current rewarded ad finishes loading.
     */
    private var rewardedAdLoaded: Ad? = null
    private var bannerAdView: AdView? = null
    private var iconAnimator: ObjectAnimator? = null



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets are applied to the inner container so the toolbar and content sit clear of system
        // bars.
        applyInsets(requireBinding().containerInner)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        // Blanks the title the support action bar would otherwise show.
        requireBinding().toolbar.title = ""

        setupBackNavigation()

        // Observes the host activity, not the fragment, so onActivityPaused fires on activity
        // pause; removed again in onDestroyView.
        requireActivity().lifecycle.addObserver(this)

        requireBinding().containerGemsCountToolbar.setOnClickListener {
            StoreGemsBottomSheetFragment.show(this)
        }

        // Manual decline cancels the pending timeout first so the handler cannot send a second
        // decline for the same user.
        requireBinding().buttonDeclineMatchedUser.setOnClickListener {
            cancelWaitingTimeout()
            actionDeclineUser()
        }

        requireBinding().buttonChooseMatchmakingGender.setOnClickListener {
            LiveMatchFilterBottomSheet().show(childFragmentManager, null)
        }

        requireBinding().buttonChooseMatchmakingRegion.setOnClickListener {
            RegionBottomSheetDialog().show(childFragmentManager, null)
        }

        requireBinding().buttonGemStore.setOnClickListener {
            StoreGemsBottomSheetFragment.show(this)
        }


        initQuickMessage()
        registerEvents()
        startSearchingAnimation()
        initAds()
    }


    private fun initQuickMessage() {
        binding?.textViewMatchmakingQuickMessage?.text = MatchmakingQuickMessages.randomQuickMessage
    }

    /**
     * Accepts and arms the timeout together, so every local accept is bounded by ACCEPT_TIMEOUT
     * unless SearchingForMatch or UserConnected cancels it.
     */
    private fun acceptUser(matchedUser: VideoUser) {
        videoViewModel.accept(matchedUser.id)
        startWaitingTimeout()
    }

    private fun startWaitingTimeout() {
        // Clears any earlier timeout so only the newest accept can trigger a decline.
        timeoutHandler.removeCallbacksAndMessages(null)

        timeoutHandler.postDelayed({
            // Fires after 10 000 ms and declines whatever pendingMatchedUser holds at that moment,
            // doing nothing if it was already cleared.
            actionDeclineUser()
        }, ACCEPT_TIMEOUT)
    }

    private fun cancelWaitingTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    private fun initAds() {
        loadBannerPromo()
        loadRewardedPromo()
    }


    private fun loadBannerPromo() {
        val adView = AdView(
            requireContext(),
            "YOUR_BANNER_PLACEMENT_ID",
            AdSize.BANNER_HEIGHT_50
        )

        requireBinding().adView.addView(adView)
        bannerAdView = adView

        // Request an ad
        adView.loadAd()
    }

    /**
     * Releases in reverse of setup: the activity observer, the icon animator and both ad objects,
     * before the base class tears down the binding.
     */
    override fun onDestroyView() {
        activity?.lifecycle?.removeObserver(this)
        iconAnimator?.cancel()
        iconAnimator = null
        bannerAdView?.destroy()
        bannerAdView = null
        rewardedAd?.destroy()
        rewardedAd = null
        super.onDestroyView()
    }

    private fun actionDeclineUser() {
        // Safe to call repeatedly; with no pending user there is nothing to decline.
        pendingMatchedUser?.let { videoViewModel.decline(it.id) }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reconnects, pairing with the disconnect in
        // onActivityPaused.
        videoViewModel.connectToMatchmaking()
    }

    /**
     * Runs on the host activity's ON_PAUSE because the observer is registered on the activity
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        videoViewModel.disconnectFromMatchmaking()
    }

    private fun registerEvents() {
        // Only UserLoaded changes the screen; other user-detail events are ignored here.
        userDetailViewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is UserDetailScreenEvent.UserLoaded -> {
                    updateUserDetail(it.userDetail)
                }

                else -> {
                    // Empty
                }
            }
        }

        // Bound to viewLifecycleOwner so no state is processed after the view, and the binding, is
        // gone.
        videoViewModel.matchmakingState.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    private fun setupBackNavigation() {
        requireBinding().toolbar.setNavigationOnClickListener {
            // Disconnects before leaving so the service stops matching once the screen closes.
            videoViewModel.disconnectFromMatchmaking()
            findNavController().navigateUp()
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // system back follows the same disconnect-then-navigate path as the toolbar.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                videoViewModel.disconnectFromMatchmaking()
                findNavController().navigateUp()
            }
        })
    }

    private fun updateUserDetail(userDetail: UserDetail) {
        requireBinding().textViewGemsCountToolbar.text = userDetail.gems.toString()
        // Premium users get the banner container hidden; non-premium users see it.
        updateAdsVisibility(!userDetail.isPremium)
        updateVideoSetupBar(userDetail)
    }

    private fun updateAdsVisibility(isAdsAvailable: Boolean) {
        requireBinding().adView.visibility = if (isAdsAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateVideoSetupBar(userDetail: UserDetail) {
        // The gem count is written both here and in the toolbar by updateUserDetail, so both views
        // stay in step.
        updatePreferredRegion(userDetail.preference.region)
        updatePreferredGender(userDetail.preference.gender)
        requireBinding().textViewGemsCount.text = userDetail.gems.toString()
    }

    private fun updatePreferredGender(gender: UserGender?) {
        @DrawableRes
        val genderIconRes = when (gender) {
            UserGender.MALE -> R.drawable.ic_male_sign
            UserGender.FEMALE -> R.drawable.ic_female_sign
            else -> R.drawable.ic_heterosexual_sign
        }

        @StringRes
        val genderTextRes = when (gender) {
            UserGender.MALE -> R.string.matchmaking_gender_male
            UserGender.FEMALE -> R.string.matchmaking_gender_female
            else -> R.string.matchmaking_gender_both
        }

        // Icon goes in the start slot; zeros clear the other three compound drawables.
        requireBinding().textViewMatchmakingGender.setCompoundDrawablesWithIntrinsicBounds(genderIconRes, 0, 0, 0)
        requireBinding().textViewMatchmakingGender.setText(genderTextRes)
    }

    private fun updatePreferredRegion(region: Region?) {
        if (region != null) {
            val countryFlag = CountryFlag.getCountryFlag(region.country)
            requireBinding().imageViewRegionIcon.setImageResource(countryFlag)
        } else {
            // No preferred region shows the globe icon instead of a flag.
            requireBinding().imageViewRegionIcon.setImageResource(R.drawable.ic_globe)
        }
    }

    private fun processEvent(event: MatchmakingState) {
        // The tag applies to the next Timber call only, so it must immediately precede the log
        // line.
        Timber.tag(javaClass.simpleName)
        Timber.v("VideoEvent [$event]")
        when (event) {
            MatchmakingState.SearchingForMatch -> {
                // Returning to search cancels any accept timeout left from the previous match.
                cancelWaitingTimeout()
                showSearchingLayout()
            }

            is MatchmakingState.UserMatched -> {
                // Showing first sets pendingMatchedUser, so the timeout armed in acceptUser has a
                // user to decline.
                showMatchedUser(event.data)
                acceptUser(event.data)
            }

            is MatchmakingState.UserAcceptedByLocal -> showMatchedUser(event.data, getString(R.string.matchmaking_state_waiting_for_other_user, event.data.name))

            is MatchmakingState.UserConnected -> {
                cancelWaitingTimeout()
                showMatchedUser(event.data, getString(R.string.matchmaking_state_user_connected))
            }

            is MatchmakingState.UserVideoConnected -> {
                // Cleared before navigating so a leftover timeout cannot decline the user now in
                // the call.
                pendingMatchedUser = null
                findNavController().safeNavigate(R.id.action_fragmentVideoMatchmaking_to_fragmentVideo)
            }

            is MatchmakingState.Tutorial -> {
                // Tutorial and bot states open the same video screen without touching
                // pendingMatchedUser.
                findNavController().safeNavigate(R.id.action_fragmentVideoMatchmaking_to_fragmentVideo)
            }

            is MatchmakingState.BotConnected -> {
                findNavController().safeNavigate(R.id.action_fragmentVideoMatchmaking_to_fragmentVideo)
            }

            MatchmakingState.ShowRewardedPromo -> {
                showPromo()
            }
        }
    }

    /**
     * Fills the matched panel and makes data the pending user; showStateText null hides the status
     * line, as for a fresh UserMatched.
     */
    private fun showMatchedUser(
        data: VideoUser,
        showStateText: String? = null
    ) {
        requireBinding().containerSearchingView.visibility = View.GONE
        requireBinding().imageViewPromoIcon.visibility = View.GONE
        requireBinding().imageViewMatchUserAvatar.visibility = View.VISIBLE
        // Animator children as used here: 0 is searching, 1 the matched user, 2 the promo.
        requireBinding().controlViewAnimator.displayedChild = 1

        pendingMatchedUser = data

        // Name then computed age, e.g. a birth date giving 24 yields "name, 24".
        requireBinding().textViewMatchUserNameText.text = "${data.name}, ${data.birth.age()}"

        data.avatar?.let {
            // A null avatar leaves whatever image the view already holds.
            requireBinding().imageViewMatchUserAvatar.loadCircleImage(it)
        }

        // This when has no else, so it compiles only while UserGender has just MALE and FEMALE and
        // the field is non-null; a new value needs a branch here.
        requireBinding().imageViewMatchUserGenderIcon.setImageResource(
            when (data.gender) {
                UserGender.MALE -> R.drawable.ic_male_sign
                UserGender.FEMALE -> R.drawable.ic_female_sign
            }
        )

        requireBinding().imageViewMatchUserPremiumIcon.visibility = if (data.premium) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val region = data.region
        if (region != null) {
            requireBinding().imageViewMatchUserRegionIcon.setImageResource(
                CountryFlag.getCountryFlag(region.country)
            )
            requireBinding().textViewMatchUserRegionText.text = region.name
        } else {
            // Resource 0 clears the flag and the empty text clears the name, so a previous user's
            // region does not linger.
            requireBinding().imageViewMatchUserRegionIcon.setImageResource(0)
            requireBinding().textViewMatchUserRegionText.text = ""
        }

        requireBinding().textViewConnectionState.visibility = if (showStateText != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Text is written only when shown; a hidden label keeps its old text.
        if (showStateText != null) {
            requireBinding().textViewConnectionState.text = showStateText
        }
    }

    private fun showPromo() {
        // Does nothing while no rewarded ad object exists, for example after a load error nulled
        // it; the object can exist before onAdLoaded has fired.
        if (rewardedAd != null) {
            // Matchmaking stops while the promo is offered so no match arrives behind it.
            videoViewModel.disconnectFromMatchmaking()

            requireBinding().containerSearchingView.visibility = View.GONE
            requireBinding().imageViewMatchUserAvatar.visibility = View.GONE
            requireBinding().imageViewPromoIcon.visibility = View.VISIBLE

            // The subtitle is formatted with the literal 10, the same literal passed to
            // AdRewardData on completion; the two are set independently.
            requireBinding().textViewPromoSubtitle.text = getString(
                R.string.matchmaking_promo_video_subtitle,
                10
            )

            requireBinding().controlViewAnimator.displayedChild = 2

            requireBinding().buttonDeclinePromo.setOnClickListener {
                finishVideoPromo()
            }

            requireBinding().buttonAcceptPromo.setOnClickListener {
                // The ad may have been nulled by a load error after the panel appeared; in that
                // case matchmaking simply reconnects.
                if (rewardedAd == null) {
                    videoViewModel.connectToMatchmaking()
                } else {
                    startVideoPromo(rewardedAd!!)
                }
            }
        }
    }

    /**
     * Replaces any previous ad with a new instance and marks the reward ad as not ready until the
     * listener reports a load.
     */
    private fun loadRewardedPromo() {
        rewardedAd?.destroy()
        rewardedAd = RewardedVideoAd(requireContext(), "YOUR_REWARDED_PLACEMENT_ID")

        videoViewModel.setRewardAdReady(false)

        val rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onAdLoaded(ad: Ad) {
                rewardedAdLoaded = ad
                videoViewModel.setRewardAdReady(true)
            }
            override fun onAdClicked(ad: Ad) {
                // Empty
            }
            override fun onLoggingImpression(ad: Ad) {
                // Empty
            }
            override fun onError(ad: Ad?, error: AdError?) {
                // Dropping the reference makes showPromo skip the promo entirely until a reload.
                rewardedAd?.destroy()
                rewardedAd = null
            }
            override fun onRewardedVideoCompleted() {
                Timber.tag(javaClass.simpleName)
                Timber.v("ADS rewarded user earned the reward.")
                // Finishing first reloads a new ad, restores the searching layout and reconnects;
                // the reward request is sent after that.
                finishVideoPromo()
                videoViewModel.rewardUserForVideoAd(AdRewardData(10))
            }
            override fun onRewardedVideoClosed() {
                // Empty
            }
        }

        // Loads through the SDK's config builder, attaching the listener that drives the readiness
        // flag and completion flow.
        rewardedAd?.let {
            it.loadAd(
                it.buildLoadAdConfig()
                    .withAdListener(rewardedVideoAdListener)
                    .build()
            )
        }
    }

    private fun startVideoPromo(adRewarded: RewardedVideoAd) {
        adRewarded.show()
    }

    /**
     * Order matters: a new ad starts loading for the next offer, the searching panel resets
     * pendingMatchedUser, then matchmaking resumes.
     */
    private fun finishVideoPromo() {
        loadRewardedPromo()
        showSearchingLayout()
        videoViewModel.connectToMatchmaking()
    }

    private fun showSearchingLayout() {
        // Clearing the pending user makes any later timeout or decline a no-op.
        pendingMatchedUser = null

        requireBinding().controlViewAnimator.displayedChild = 0
        requireBinding().containerSearchingView.visibility = View.VISIBLE
        // Resource 0 removes the previous user's avatar so it is not briefly shown for the next
        // match.
        requireBinding().imageViewMatchUserAvatar.setImageResource(0)
        requireBinding().imageViewMatchUserAvatar.visibility = View.GONE
        requireBinding().imageViewPromoIcon.visibility = View.GONE
    }

    private fun startSearchingAnimation() {
        animateCircle()
        animateIcon()
    }

    private fun animateCircle() {
        // One full clockwise turn around the view's centre every 2000 ms, linear and repeating
        // forever; it stays attached to the view rather than a field.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        }

        requireBinding().imageViewCircleAnimation.startAnimation(rotateAnimation)
    }

    private fun animateIcon() {
        // Each holder gives only an end value, so the animation runs from the view's current scale
        // to 1.2.
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.2f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.2f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            requireBinding().imageViewHotIconAnimation,
            scaleXHolder,
            scaleYHolder
        ).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            // Reverse repeat makes the icon pulse up to 1.2 and back, 1000 ms each way, with a
            // bounce on each leg.
            repeatMode = ObjectAnimator.REVERSE
            interpolator = BounceInterpolator()
        }

        // Kept so onDestroyView can cancel the endless animator.
        iconAnimator = animator
        animator.start()
    }

    /**
     * Bottom sheets report open and close through this callback, pausing matchmaking while they
     * cover the screen.
     */
    override fun onDialogClosed() {
        videoViewModel.connectToMatchmaking()
    }

    override fun onDialogOpened() {
        videoViewModel.disconnectFromMatchmaking()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoMatchmakingBinding {
        // Inflated without a parent; attaching the root is left to the base fragment.
        return FragmentVideoMatchmakingBinding.inflate(inflater)
    }
}
