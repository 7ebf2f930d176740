/*
 * Runs one direct video call as a full-screen dialog. It builds the video helper only when camera
 * and microphone access are granted, then waits for DirectCallViewModel events. A CallStartEvent
 * stores callData, joins the room and starts a charge loop; decline and busy events dismiss the
 * dialog. Like, super like, gift, block, leave and the disconnect callback all use callData's
 * otherUserId or callId, so they do nothing before the call starts. Results come back as
 * DirectCallAction values, which play animations and sounds. callStartTimestamp drives
 * callDuration, and lifecycle callbacks pause, resume and finally release the video and charging.
 */
package com.lornevel.presentation.feature.videochat.view.direct

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.animateBackgroundColor
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.showGiftAndHide
import com.lornevel.presentation.codebase.util.sound.OmggSound
import com.lornevel.presentation.codebase.util.sound.playSound
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.FragmentDirectCallBinding
import com.lornevel.presentation.feature.common.notification.NotificationUtils
import com.lornevel.presentation.feature.dashboard.state.DirectCallAction
import com.lornevel.presentation.feature.dashboard.state.DirectCallEvent
import com.lornevel.presentation.feature.gift.view.PickGiftBottomSheet
import com.lornevel.presentation.feature.gift.view.pager.GiftsPagerAdapter
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.user.state.UserDetailScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserDetailViewModel
import com.lornevel.presentation.feature.videochat.component.CallTextChatAdapter
import com.lornevel.presentation.feature.videochat.view.BlockVideoUserBottomSheet
import com.lornevel.presentation.feature.videochat.view.component.VideoInstanceHelper
import com.lornevel.presentation.feature.videochat.viewmodel.DirectCallViewModel
import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates

/**
 * Implements the gift and block callbacks so the picker and block sheets it opens with this as
 * target can report through onGiftSelected and selectedReason; being a CoroutineScope lets
 * startChargingCall launch the charge loop with plain launch.
 */
class DirectCallDialogFragment(): BaseBindingDialogFragment<FragmentDirectCallBinding>(),
    GiftsPagerAdapter.PickGiftCallback, BlockVideoUserBottomSheet.BlockCallback,
    CoroutineScope {

    override val isFullScreen = true

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDirectCallBinding {
        // The video helper is created here, at inflation, and only if both permissions are already
        // granted; otherwise videoInstanceHelper stays null and every later video call (connect,
        // switch camera, pause, resume) is skipped by the safe calls.
        val binding = FragmentDirectCallBinding.inflate(inflater, container, false)
        if (checkVideoPermissions()) {
            initVideoInstance(binding)
        }
        return binding;
    }

    /**
     * Filled in onCreateDialog and read back in onDismiss; the notNull delegate throws
     * IllegalStateException if it is read before being set.
     */
    private var savedVolumeControlStream by Delegates.notNull<Int>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Remembers the activity's current volume stream so onDismiss can restore it, then points
        // the hardware volume keys at the voice-call stream for the length of the call.
        savedVolumeControlStream = requireActivity().volumeControlStream
        requireActivity().volumeControlStream = AudioManager.STREAM_VOICE_CALL

        // Back press never dismisses the dialog directly; it only asks the view model to end the
        // call, and before callData exists it does nothing.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                leaveCall()
            }
        }
    }

    /**
     * Both call view models come from Koin's sharedViewModel, so they are shared with the host
     * activity, while userViewModel is scoped to this fragment.
     */
    private val videoViewModel: VideoViewModel by sharedViewModel()
    val viewModel: DirectCallViewModel by sharedViewModel()
    private val userViewModel: UserDetailViewModel by viewModel()

    private val textChatAdapter = CallTextChatAdapter()

    private var videoInstanceHelper: VideoInstanceHelper? = null

    /**
     * Stays null until a CallStartEvent arrives; most controls and the pause notification check it
     * to tell whether a call is live.
     */
    internal var callData: EventData.DirectCallEvent.StartCall? = null

    private var userDetail: UserDetail? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets(requireBinding().containerInner)
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the message composer stays
        // visible; the double-bang assumes the dialog from onCreateDialog already exists.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        initComponents()
        registerEvents()
        initTextChat()
    }

    private fun initComponents() {
        requireBinding().layoutVideoCallControl.containerGemsCountToolbar.setOnClickListener {
            StoreGemsBottomSheetFragment.show(this)
        }
        requireBinding().layoutVideoCallControl.imageButtonLeaveCall.setOnClickListener {
            leaveCall()
        }
        // Likes need the other user's id, which is only known once callData has been set.
        requireBinding().layoutVideoCallControl.imageButtonLike.setOnClickListener {
            callData?.let {
                viewModel.sendLike(it.otherUserId)
            }
        }
        requireBinding().layoutVideoCallControl.imageButtonSuperLike.setOnClickListener {
            trySendSuperLike()
        }
        requireBinding().layoutVideoCallControl.imageButtonSendGift.setOnClickListener {
            PickGiftBottomSheet.show(this)
        }
        requireBinding().imageButtonSwitchCamera.setOnClickListener {
            trySwitchCamera()
        }
        requireBinding().layoutVideoCallControl.imageButtonBlock.setOnClickListener {
            callData?.let {
                BlockVideoUserBottomSheet.show(
                    this,
                    it.otherUserId
                )
            }
        }
    }

    private fun initTextChat() {
        // The third argument is reverseLayout, which puts adapter position 0 at the bottom so the
        // chat fills upward from the control bar.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        requireBinding().layoutVideoCallControl.recyclerViewCallTextChat.layoutManager = layoutManager
        requireBinding().layoutVideoCallControl.recyclerViewCallTextChat.adapter = textChatAdapter

        requireBinding().layoutVideoCallControl.imageButtonWriteMessage.setOnClickListener {
            updateWriteMessageLayout(isVisible = true)
        }
        requireBinding().layoutVideoCallControl.imageButtonSendMessage.setOnClickListener {
            // Sends the raw text, then clears the field, hides the keyboard and swaps the normal
            // call controls back in.
            viewModel.sendTextMessage(requireBinding().layoutVideoCallControl.editTextWriteMessage.text.toString())
            requireBinding().layoutVideoCallControl.editTextWriteMessage.setText("")
            UIUtil.hideKeyboard(
                requireContext(),
                requireBinding().layoutVideoCallControl.editTextWriteMessage
            )
            updateWriteMessageLayout(isVisible = false)
        }
        requireBinding().layoutVideoCallControl.imageButtonCloseWriteMessage.setOnClickListener {
            UIUtil.hideKeyboard(
                requireContext(),
                requireBinding().layoutVideoCallControl.editTextWriteMessage
            )
            updateWriteMessageLayout(isVisible = false)
        }

        // The composer starts hidden, so the screen opens with the regular call controls.
        updateWriteMessageLayout(false)

        requireBinding().layoutVideoCallControl.editTextWriteMessage.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Send is enabled only for non-blank text, so a message of just "  " keeps the button
            // disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireBinding().layoutVideoCallControl.imageButtonSendMessage.isEnabled =
                    s.isNullOrBlank() == false
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Toggles between composer mode and the normal controls: showing the composer hides leave,
     * write, gift, chat list and gems, and the reverse restores them. It does nothing when the
     * binding is null.
     */
    private fun updateWriteMessageLayout(isVisible: Boolean) {
        binding?.layoutVideoCallControl?.let {
            it.containerWriteMessage.isVisible = isVisible
            it.imageButtonLeaveCall.isVisible = !isVisible
            it.imageButtonWriteMessage.isVisible = !isVisible
            it.imageButtonSendGift.isVisible = !isVisible
            it.recyclerViewCallTextChat.isVisible = !isVisible
            it.containerGemsCountToolbar.isVisible = !isVisible

            // requestFocus returns true only if the field actually took focus; the keyboard is
            // requested only in that case.
            if (isVisible && it.editTextWriteMessage.requestFocus()) {
                val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(it.editTextWriteMessage, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Passes the elapsed seconds from callDuration along with the call id; nothing is sent when no
     * call has started.
     */
    internal fun leaveCall() {
        callData?.let {
            viewModel.endCall(it.callId, callDuration)
        }
    }

    /**
     * Runs only after the user profile has loaded. A premium user with zero super likes left gets
     * no feedback at all, while a non-premium user is shown the subscription promo.
     */
    private fun trySendSuperLike() {
        userDetail?.let { userDetail ->
            if (userDetail.isPremium) {
                if (userDetail.superLikes > 0) {
                    callData?.let {
                        viewModel.sendSuperLike(it.otherUserId)
                    }
                }
            } else {
                StoreSubscriptionPromoBottomSheetFragment.show(this)
            }
        }
    }

    /**
     * Camera switching is premium-only; userDetail being null (profile not loaded yet) makes the
     * tap a no-op.
     */
    private fun trySwitchCamera() {
        userDetail?.let { userDetail ->
            if (userDetail.isPremium) {
                videoInstanceHelper?.switchCamera()
            } else {
                StoreSubscriptionPromoBottomSheetFragment.show(this)
            }
        }
    }

    private fun registerEvents() {
        viewModel.directCallEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DirectCallEvent.CallRequestEvent -> {}
                is DirectCallEvent.CallDeclineEvent -> {
                    endCall()
                }
                is DirectCallEvent.CallStartEvent -> {
                    callData = event.callData
                    // Every direct call joins the same fixed room name; the token carried by the
                    // start event is what distinguishes sessions.
                    videoInstanceHelper?.connectToRoom("direct_room_id", event.roomToken.token)
                    // Charging begins only here, so callDuration stays -1 until the call has
                    // really started.
                    startChargePing(event.callData.callId)
                }
                is DirectCallEvent.CallWaitingEvent -> {}
                DirectCallEvent.CallPreparingEvent -> {}
                DirectCallEvent.TerminatedNoFunds -> {}
                // A busy callee closes the dialog at once, without ending any call through the
                // view model.
                DirectCallEvent.DirectCallBusy -> {
                    dismiss()
                }
            }
        }

        viewModel.directCallAction.observe(viewLifecycleOwner) { action ->
            processVideoAction(action)
        }

        // Only UserLoaded matters here; it supplies premium status, super-like count and gems for
        // the checks above.
        userViewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserDetailScreenEvent.UserLoaded -> updateUserDetailData(event.userDetail)
                else -> {}
            }
        }

        viewModel.textChatMessages.observe(viewLifecycleOwner) {
            textChatAdapter.updateList(it)
        }
    }

    /**
     * Caches the profile for the premium checks, warns if the balance cannot cover a minute, and
     * refreshes the gems counter in the toolbar.
     */
    private fun updateUserDetailData(userDetail: UserDetail) {
        this.userDetail = userDetail
        checkGems(userDetail.gems)
        binding?.let {
            it.layoutVideoCallControl.textViewGemsCountToolbar.text = userDetail.gems.toString()
        }
    }

    private fun checkGems(currentGems: Int) {
        callData?.let {
            // With gemsPerMinute 20, a balance of 15 shows the last-minute warning while a balance
            // of 20 does not; before callData exists no warning is possible.
            if (it.gemsPerMinute > currentGems) {
                DirectCallGemsWarningDialogFragment.showLastMinuteGems(this)
            }
        }
    }

    private fun endCall() {
        dismiss()
    }

    /**
     * Sent and received variants share animations; only LikeSent also removes the like button.
     */
    private fun processVideoAction(action: DirectCallAction) {
        when (action) {
            DirectCallAction.Liked -> {
                showLikedAnimation()
            }

            DirectCallAction.LikeSent -> {
                showLikedAnimation()
                hideLikeButton()
            }

            DirectCallAction.SuperLikeSent -> {
                showSuperLikedAnimation()
            }

            DirectCallAction.SuperLiked -> {
                showSuperLikedAnimation()
            }

            DirectCallAction.Matched -> {
                showDoubleLikedAnimation()
            }

            is DirectCallAction.GiftReceived -> {
                showGift(action.gift)
            }

            is DirectCallAction.GiftSent -> {
                showGift(action.gift)
            }
        }
    }

    private fun showGift(gift: Gift) {
        playSound(OmggSound.Gift)
        binding?.layoutVideoCallControl?.imageViewGift?.showGiftAndHide(gift)
    }

    private fun hideLikeButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the other controls do not shift.
        binding?.layoutVideoCallControl?.imageButtonLike?.visibility = View.INVISIBLE
    }

    private fun showSuperLikedAnimation() {
        binding?.let {
            it.layoutVideoCallControl.animationSuperLike.playAnimation()
            it.layoutVideoCallControl.containerAnimationBackground.animateBackgroundColor(R.color.animation_bg_yellow)
        }
        playSound(OmggSound.SuperLiked)
    }

    private fun showLikedAnimation() {
        binding?.let {
            it.layoutVideoCallControl.animationLike.playAnimation()
            it.layoutVideoCallControl.containerAnimationBackground.animateBackgroundColor(R.color.animation_bg_red)
        }
        playSound(OmggSound.Liked)
    }

    private fun showDoubleLikedAnimation() {
        lifecycleScope.launch {
            // Bails out if the view is already gone when the coroutine starts; lifecycleScope
            // cancels the pending delay when the fragment is destroyed.
            val binding = binding ?: return@launch
            // Let a running like animation finish before playing the match animation
            val animationTime = if (binding.layoutVideoCallControl.animationLike.isAnimating) 3000L else 0
            delay(animationTime)
            binding.layoutVideoCallControl.animationDoubleLike.playAnimation()
            binding.layoutVideoCallControl.containerAnimationBackground.animateBackgroundColor(R.color.animation_bg_red)
            playSound(OmggSound.Matched)
        }
    }

    /**
     * The first callback reveals the thumbnail and the camera-switch button. The second closes the
     * on-call notification, hides both views and ends the call with no block reason.
     */
    private fun initVideoInstance(binding: FragmentDirectCallBinding) {
        videoInstanceHelper = VideoInstanceHelper(
            requireContext(),
            binding.primaryVideoView,
            binding.thumbnailVideoView,
            {
                binding.cardThumbnailVideoView.isVisible = true
                binding.imageButtonSwitchCamera.isVisible = true
            },
            {
                NotificationUtils.closeOnCallNotification()
                binding.cardThumbnailVideoView.isVisible = false
                binding.imageButtonSwitchCamera.isVisible = false
                callData?.let {
                    // Passing null as the third argument separates this end from the block path in
                    // selectedReason, which sends the chosen reason.
                    viewModel.endCall(it.callId, callDuration, null)
                }
            })
    }

    private fun startChargePing(callId: Long) {
        startChargingCall(callId)
    }

    private fun stopChargePing() {
        stopCharging()
    }

    /**
     * Both RECORD_AUDIO and CAMERA must be granted; if either is missing the call runs without a
     * video helper.
     */
    private fun checkVideoPermissions(): Boolean =
        ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED

    override fun onPause() {
        super.onPause()
        videoInstanceHelper?.onPause()
        // The ongoing-call notification appears only once a call has started, so pausing while
        // still waiting shows nothing.
        if (callData != null) {
            NotificationUtils.showOnCallNotification()
        }
    }

    override fun onResume() {
        super.onResume()
        // Stops the shared main video before resuming this call's video so the two do not play at
        // once.
        videoViewModel.stopMainVideo()
        videoInstanceHelper?.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Restores the volume stream saved in onCreateDialog before the dismissal continues.
        activity?.volumeControlStream = savedVolumeControlStream
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // The charge loop is stopped first so no ping goes out after the video helper has been
        // released.
        stopChargePing()
        videoInstanceHelper?.onDestroy()
        videoInstanceHelper = null
        videoViewModel.invalidateVideo()
        NotificationUtils.closeOnCallNotification()
        super.onDestroy()
    }

    override fun onGiftSelected(gift: Gift) {
        callData?.let {
            viewModel.sendUserGift(it.otherUserId, gift)
        }
    }

    companion object {
        /**
         * Attaches the dialog to the given fragment's child manager under the shared base tag.
         */
        fun show(fragment: Fragment) {
            val callDialogFragment = DirectCallDialogFragment()
            callDialogFragment.show(fragment.childFragmentManager, BaseDialogFragment.TAG)
        }
    }

    private var callChargeJob: Job? = null
    private var callStartTimestamp: Long? = null
    /**
     * Each access builds a fresh SupervisorJob, so jobs launched through this scope have no common
     * parent and are not cancelled by the fragment lifecycle; the charge loop ends only through
     * callChargeJob.cancel().
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    /**
     * Blocking ends the live call, sending the chosen reason with the current duration.
     */
    override fun selectedReason(userId: Long, blockReason: BlockReason) {
        callData?.let {
            viewModel.endCall(it.callId, callDuration, blockReason)
        }
    }

    private fun startChargingCall(callId: Long) {
        Timber.tag(javaClass.simpleName).v("Direct call charging started")

        // Cancelling any earlier loop keeps a repeated start event from running two loops, and the
        // timestamp is reset so duration counts from this start.
        callChargeJob?.cancel()
        callStartTimestamp = System.currentTimeMillis()
        // Sends a charge ping every 30 seconds until the job is cancelled
        callChargeJob = launch(Dispatchers.IO) {
            while (isActive) {
                viewModel.sendChargePing(callId, callDuration)
                delay(30_000L)
            }

            Timber.tag(javaClass.simpleName).v("Direct call charging ended")
        }
    }

    /**
     * Clearing the timestamp makes callDuration return -1 from then on.
     */
    private fun stopCharging() {
        callChargeJob?.cancel()
        callStartTimestamp = null
    }

    /**
     * Whole seconds since charging started, truncated: 95,400 ms elapsed gives 95. When no
     * timestamp is set the result is -1.
     */
    internal val callDuration: Int
        get() {
            return callStartTimestamp?.let {
                return ((System.currentTimeMillis() - it) / 1000).toInt()
            } ?: -1
        }
}
