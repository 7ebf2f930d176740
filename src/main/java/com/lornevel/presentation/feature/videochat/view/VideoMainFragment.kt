/*
 * Runs the video chat dashboard. Its buttons lead to matchmaking, the profile, region and gender
 * choice, online users, the store and a VIP offer, and it shows the user's gems, matchmaking
 * preferences, avatar and VIP button from observed state. It uses two activity-scoped view models:
 * DashboardViewModel for bottom navigation, user details, behavior confirmation and the store, and
 * VideoViewModel for chat availability, the camera and promotion events. A click reads current
 * LiveData values to decide between navigating and showing a sheet. Observers are registered in
 * onViewCreated against the view lifecycle, so they are dropped when the view is destroyed.
 */
package com.lornevel.presentation.feature.videochat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentVideoDashboardBinding
import com.lornevel.presentation.feature.common.dialog.UserBehaviorRulesBottomSheet
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.dashboard.state.DashboardScreenEvent
import com.lornevel.presentation.feature.dashboard.state.UserDetailState
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel
import com.lornevel.presentation.feature.region.mapper.CountryFlag
import com.lornevel.presentation.feature.store.event.PromotionEvent
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VideoMainFragment :
    BaseViewModelFragment<FragmentVideoDashboardBinding, DashboardScreenEvent>(
        R.layout.fragment_video_dashboard,
    ) {

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so other fragments of that
     * activity that use sharedViewModel get this same DashboardViewModel.
     */
    override val viewModel by sharedViewModel<DashboardViewModel>()
    private val videoViewModel by sharedViewModel<VideoViewModel>()

    override fun onResume() {
        super.onResume()
        // Profile, online users and matchmaking navigation all hide the bottom navigation, so it
        // is shown again whenever this screen returns to the foreground.
        viewModel.showBottomNavigation()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentVideoDashboardBinding = FragmentVideoDashboardBinding.inflate(
        inflater, container, false,
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().buttonVideo.setOnClickListener {
            // Comparing with true treats a null value, such as a not yet set availability, the
            // same as false, so the error message is shown.
            if (videoViewModel.videoChatAvailableState.value == true) {
                startVideoChat()
            } else {
                showErrorMessage(getString(R.string.error_video_chat_not_available))
            }
        }
        requireBinding().imageButtonProfile.setOnClickListener {
            // The bar is hidden before navigating so the profile screen opens without it.
            viewModel.hideBottomNavigation()
            findNavController().safeNavigate(R.id.action_fragmentDashboard_to_fragmentUserProfile)
        }
        requireBinding().imageButtonSwitchCamera.setOnClickListener {
            videoViewModel.switchCamera()
        }
        requireBinding().buttonChooseMatchmakingGender.setOnClickListener {
            findNavController().safeNavigate(R.id.action_fragmentDashboard_to_fragmentLiveMatchGenderOptions)
        }
        requireBinding().buttonChooseMatchmakingRegion.setOnClickListener {
            findNavController().safeNavigate(R.id.action_fragmentDashboard_to_fragmentRegionSelection)
        }
        requireBinding().buttonGemStore.setOnClickListener { viewModel.goToStore() }
        requireBinding().buttonStoreVip.setOnClickListener {
            showVipPromotion()
        }
        requireBinding().buttonOnlineUsers.setOnClickListener {
            viewModel.hideBottomNavigation()
            findNavController().safeNavigate(R.id.action_fragmentDashboard_to_fragmentOnlineUsers)
        }
        // Shown here as well as in onResume, so the bar is visible as soon as the view exists.
        viewModel.showBottomNavigation()
        registerEvents()
    }

    private fun showVipPromotion() {
        StoreSubscriptionPromoBottomSheetFragment.show(this@VideoMainFragment)
    }

    /**
     * If the rules were not yet confirmed, the rules sheet is shown instead. When
     * appBehaviorConfirmed later emits true, the observer in registerEvents calls this again, and
     * it navigates only if isAppBehaviorConfirmed reads true at that moment.
     */
    private fun startVideoChat() = if (viewModel.isAppBehaviorConfirmed.value == true) {
        viewModel.hideBottomNavigation()
        findNavController().safeNavigate(R.id.action_fragmentDashboard_to_fragmentVideoMatchmaking)
    } else {
        UserBehaviorRulesBottomSheet.show(this@VideoMainFragment)
    }

    private fun registerEvents() {
        viewModel.userDetailState.observe(viewLifecycleOwner) {
            // Any other state is ignored, so the views keep whatever user data was last rendered.
            if (it is UserDetailState.UserDetailData) {
                updateUserData(it.userDetail)
            }
        }
        viewModel.appBehaviorConfirmed.observe(viewLifecycleOwner) { confirmed ->
            if (confirmed) {
                startVideoChat()
            }
        }
        // Besides the VIP button, this promotion event and the showVipPromotion flag below can
        // also open the same promotion sheet.
        videoViewModel.promotionEvent.observe(viewLifecycleOwner) { event ->
            if (event is PromotionEvent.OfferVip) {
                showVipPromotion()
            }
        }
        viewModel.onlineUsersEnabled.observe(viewLifecycleOwner) { onlineUsersEnabled ->
            binding?.buttonOnlineUsers?.visibility = if (onlineUsersEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        viewModel.showVipPromotion.observe(viewLifecycleOwner) {
            if (it == true) {
                showVipPromotion()
            }
        }
    }

    private fun updateUserData(userDetail: UserDetail) {
        updateVideoSetupBar(userDetail)
        updateVip(userDetail)
        // Without a profile photo the profile button keeps its current image.
        userDetail.profilePhoto?.let { photo ->
            requireBinding().imageButtonProfile.loadCircleImage(photo)
        }
    }

    private fun updateVideoSetupBar(userDetail: UserDetail) {
        updatePreferredRegion(userDetail.preference.region)
        updatePreferredGender(userDetail.preference.gender)
        // The gem count is shown as the plain toString of the value, without formatting.
        requireBinding().textViewGemsCount.text = userDetail.gems.toString()
    }

    private fun updatePreferredGender(gender: UserGender?) {
        // MALE and FEMALE get their own icon and text. Null or any other value falls to the
        // both-genders pair, so null gives ic_heterosexual_sign with matchmaking_gender_both.
        val genderIcon = when (gender) {
            UserGender.MALE -> R.drawable.ic_male_sign
            UserGender.FEMALE -> R.drawable.ic_female_sign
            else -> R.drawable.ic_heterosexual_sign
        }
        val genderText = when (gender) {
            UserGender.MALE -> R.string.matchmaking_gender_male
            UserGender.FEMALE -> R.string.matchmaking_gender_female
            else -> R.string.matchmaking_gender_both
        }
        // The icon goes in the start slot, and zero for the top, end and bottom slots means no
        // drawable there.
        requireBinding().textViewMatchmakingGender.setCompoundDrawablesWithIntrinsicBounds(
            genderIcon,
            0,
            0,
            0,
        )
        requireBinding().textViewMatchmakingGender.setText(genderText)
    }

    private fun updatePreferredRegion(region: Region?) {
        // With no preferred region a globe is shown. Otherwise the flag drawable is looked up from
        // the region's country.
        if (region == null) {
            requireBinding().imageViewRegionIcon.setImageResource(R.drawable.ic_globe)
        } else {
            requireBinding().imageViewRegionIcon.setImageResource(
                CountryFlag.getCountryFlag(region.country),
            )
        }
    }

    // The VIP store button is only offered to users without premium
    private fun updateVip(userDetail: UserDetail) {
        requireBinding().buttonStoreVip.visibility = if (userDetail.isPremium) View.GONE else View.VISIBLE
    }

    /**
     * No dashboard screen events are handled here. Every event is accepted and ignored.
     */
    override fun onScreenEvent(event: DashboardScreenEvent) {
    }
}
