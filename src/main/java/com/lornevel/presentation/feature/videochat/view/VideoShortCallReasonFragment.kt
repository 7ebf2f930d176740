/*
 * Asks the user why a video call ended early and reports the answer. The caller supplies the user
 * id, name, avatar URL and call duration as fragment arguments. "Someone else" and "don't like"
 * send a reason through the activity-shared VideoViewModel and then leave. "Bad behavior" first
 * opens BlockVideoUserBottomSheet, whose choice comes back through selectedReason. "No answer",
 * the toolbar arrow and system back all navigate up without sending a reason. The toolbar gem
 * count changes only when UserDetailViewModel emits UserLoaded.
 */
package com.lornevel.presentation.feature.videochat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.video.model.ShortCallReason
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.FragmentVideoShortCallBinding
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Class to handle report reason after a short call
 */

class VideoShortCallReasonFragment : BaseBindingFragment<FragmentVideoShortCallBinding>(R.layout.fragment_video_short_call), BlockVideoUserBottomSheet.BlockCallback {

    /**
     * Shared at activity scope, so a reason sent here still reaches the view model after this
     * fragment is popped.
     */
    private val videoViewModel by sharedViewModel<VideoViewModel>()
    /**
     * Scoped to this fragment; used only for its events stream.
     */
    private val userDetailViewModel by viewModel<UserDetailViewModel>()


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentVideoShortCallBinding {
        return FragmentVideoShortCallBinding.inflate(inflater)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets go on the inner container rather than the root view.
        applyInsets(requireBinding().containerInner)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        // Clears the title that setSupportActionBar would otherwise show, leaving only the
        // toolbar's own views.
        requireBinding().toolbar.title = ""


        requireBinding().buttonShortCallReasonSomeoneElse.setOnClickListener {
            reportReason(ShortCallReason.SomeoneElse)

        }
        requireBinding().buttonShortCallReasonDontLike.setOnClickListener {
            reportReason(ShortCallReason.DontLikePerson)
        }

        requireBinding().buttonShortCallReasonBadBehavior.setOnClickListener {
            // Passes this fragment as the callback, so the sheet's chosen BlockReason arrives in
            // selectedReason.
            BlockVideoUserBottomSheet.show(this, requireArguments().getLong(ARG_USER_ID))
        }

        requireBinding().buttonShortCallReasonNoAnswer.setOnClickListener {
            findNavController().navigateUp()
        }

        setupBackNavigation()
        showMatchedUser()
        registerEvents()
    }

    /**
     * Fun to handle store and report appropriate report reason
     */
    private fun reportReason(reason: ShortCallReason) {
        // The reason is sent before navigating away; getLong yields 0 if ARG_USER_ID was not
        // supplied.
        videoViewModel.sendShortCallReasonData(requireArguments().getLong(ARG_USER_ID), reason)
        findNavController().navigateUp()
    }

    /**
     * Function to observe and handle events
     */
    private fun registerEvents() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; other event
        // types are ignored.
        userDetailViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserDetailScreenEvent.UserLoaded -> updateUserDetail(event.userDetail)
                else -> {}
            }
        }
    }

    /**
     * Setup toolbar back action
     */
    private fun setupBackNavigation() {
        requireBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // Tied to the view lifecycle and enabled from the start, so system back behaves the same
        // as the toolbar arrow.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )
    }

    /**
     * Update user detail information
     */
    private fun updateUserDetail(userDetail: UserDetail) {
        requireBinding().textViewGemsCountToolbar.text = userDetail.gems.toString()

    }

    private fun showMatchedUser() {

        requireBinding().textViewUserName.text = requireArguments().getString(ARG_USERNAME)
        requireBinding().imageViewMatchUserAvatar.loadCircleImage(
            requireArguments().getString(ARG_AVATAR_URL))
        // Prefixes "0:0" to the integer argument, for example 7 shows "0:07".
        requireBinding().textViewCallDurationInfo.text = "0:0${requireArguments().getInt(ARG_CALL_DURATION_TIME)}"

    }

    /**
     * Argument keys the caller must fill in: ARG_USER_ID is read as Long and
     * ARG_CALL_DURATION_TIME as Int.
     */
    companion object {
        const val ARG_USERNAME = "ARG_USERNAME"
        const val ARG_AVATAR_URL= "ARG_AVATAR_URL"
        const val ARG_CALL_DURATION_TIME = "ARG_CALL_DURATION_TIME"
        const val ARG_USER_ID = "ARG_USER_ID"
    }

    /**
     * The userId parameter is not used; reportReason takes the id from ARG_USER_ID and wraps the
     * block reason in BadBehavior.
     */
    override fun selectedReason(userId: Long, blockReason: BlockReason) {
        reportReason(ShortCallReason.BadBehavior(blockReason))
    }
}
