/*
 * Runs a video chat screen. At inflation it checks camera and audio permissions. If both are
 * granted it builds a VideoInstanceHelper that drives the primary and thumbnail video views;
 * otherwise it restarts the app process. The fragment then observes three LiveData streams from
 * the shared VideoViewModel: control events, matchmaking state and face detection results. Each
 * stream is turned into calls on the helper, the NSFW checker or the overlay views. When a
 * participant connects, NSFW checking starts, and so does a once-per-second screenshot loop for
 * face detection if blur is active. A disconnect stops both.
 */
package com.lornevel.presentation.feature.videochat.view

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.takeScreenshot
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.FragmentDashboardVideoContainerBinding
import com.lornevel.presentation.feature.common.notification.NotificationUtils
import com.lornevel.presentation.feature.videochat.model.MatchmakingState
import com.lornevel.presentation.feature.videochat.model.VideoControlEvent
import com.lornevel.presentation.feature.videochat.state.FaceDetectionState
import com.lornevel.presentation.feature.videochat.utils.NsfwCheckingHelper
import com.lornevel.presentation.feature.videochat.view.component.VideoInstanceHelper
import com.lornevel.presentation.feature.videochat.viewmodel.VideoViewModel

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DashboardVideoFragment : BaseBindingFragment<FragmentDashboardVideoContainerBinding>(R.layout.fragment_dashboard_video_container) {

    /**
     * Obtained with sharedViewModel, so it is the activity-scoped instance that other fragments of
     * the same activity also see.
     */
    private val videoViewModel by sharedViewModel<VideoViewModel>()

    /**
     * Null when permissions were missing, after stopMainVideo and after onDestroy. Every use goes
     * through a safe call, so in those states the calls do nothing.
     */
    private var videoInstanceHelper: VideoInstanceHelper? = null

    private var nsfwCheckingHelper: NsfwCheckingHelper? = null

    /**
     * Non-null only while the face screenshot loop runs; updateFaceDetection reads that as the
     * signal that showing the blur overlay is allowed.
     */
    private var faceCheckingJob: Job? = null

    /**
     * Set by UserVideoConnected and cleared by SearchingForMatch; while it is null,
     * startCheckingVideo starts nothing.
     */
    private var activeConnectionId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so back finishes the whole activity
        // only while the fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Intercept back button
                activity?.finish()
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDashboardVideoContainerBinding {
        val binding = FragmentDashboardVideoContainerBinding.inflate(inflater, container, false)

        // Runs during inflation, before onViewCreated. When permissions are missing the helper
        // stays null and the binding is still returned while the process is restarted.
        if (checkVideoPermissions()) {
            initVideoInstance(binding)
        } else {
            ProcessPhoenix.triggerRebirth(requireContext())
        }

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(requireBinding().containerInner)

        // Depends on inflateBinding having already built the helper; it reports false when the
        // helper is null or its camera is not initialized.
        checkVideoInitialization()

        registerVideoEvents()

        requireBinding().imageButtonSwitchCamera.setOnClickListener {
            videoViewModel.switchCamera()
        }

        requireBinding().buttonDismissBlur.setOnClickListener {
            stopCheckingFaceDetection()
        }
    }

    private fun checkVideoInitialization() {

        videoViewModel.setVideoChatAvailable(
            videoInstanceHelper?.isCameraInitialized() == true
        )

    }

    private fun initVideoInstance(binding: FragmentDashboardVideoContainerBinding) {

        // Releases any earlier helper before replacing it, which matters when InvalidateVideo
        // rebuilds it on the same views.
        videoInstanceHelper?.onDestroy()

        // On connect, the view model is told first and then checks start. On disconnect, checks
        // stop before the view model is told and the thumbnail is hidden.
        videoInstanceHelper = VideoInstanceHelper(
            context = requireContext(),
            primaryVideoView = binding.primaryVideoView,
            thumbnailVideoView = binding.thumbnailVideoView,
            onParticipantConnected = {
                videoViewModel.userVideoConnected()
                showThumbnailVideo()

                startCheckingVideo()

            },
            onParticipantDisconnected = {
                NotificationUtils.closeOnCallNotification()

                stopCheckingVideo()
                videoViewModel.userVideoDisconnected()
                hideThumbnailVideo()
            }
        )

    }

    private fun showThumbnailVideo() {
        videoInstanceHelper?.showThumbnailVideo()

        binding?.apply {
            cardThumbnailVideoView.isVisible = true
            imageButtonSwitchCamera.isVisible = true
        }
    }

    private fun hideThumbnailVideo() {
        videoInstanceHelper?.showPrimaryVideo()

        binding?.apply {
            cardThumbnailVideoView.isVisible = false
            imageButtonSwitchCamera.isVisible = false
        }
    }

    private fun checkVideoPermissions(): Boolean {
        val audioPermissionState = ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO)
        val cameraPermissionState = ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)

        // Both permissions must be granted; a single denial returns false.
        if (audioPermissionState != PackageManager.PERMISSION_GRANTED || cameraPermissionState != PackageManager.PERMISSION_GRANTED) {
            return false
        }

        return true
    }

    private fun stopCheckingVideo() {
        nsfwCheckingHelper?.stopCheckingNsfw()
        stopCheckingFaceDetection()
    }

    private fun startCheckingVideo() {
        // NSFW checking gets the connection id. Face detection starts only when blurActiveState is
        // true; a null value counts as off.
        activeConnectionId?.let { connectionId ->
            nsfwCheckingHelper?.startCheckingNsfw(connectionId)

            if (videoViewModel.blurActiveState.value == true) {
                startCheckingFaceDetection()
            }
        }
    }

    private fun stopCheckingFaceDetection() {
        faceCheckingJob?.cancel()
        faceCheckingJob = null

        // Hiding the overlay here makes the dismiss button both end the loop and remove any blur.
        binding?.containerVideoOverlay?.isVisible = false
    }

    private fun startCheckingFaceDetection() {
        // Cancels an earlier loop so that only one screenshot loop is ever running.
        stopCheckingFaceDetection()

        // Uses the fragment's lifecycleScope, not the view's, so the binding null checks skip
        // ticks once the view is gone. The loop ends on cancel or when the fragment is destroyed.
        faceCheckingJob = lifecycleScope.launch {

            while (isActive) {
                // The delay comes before each capture, so the first screenshot is taken about one
                // second after start; null screenshots are skipped.
                delay(1_000)

                binding?.primaryVideoView?.let {
                    it.takeScreenshot { screenshot ->
                        screenshot?.let {
                            videoViewModel.checkFaceDetection(screenshot)
                        }
                    }
                }
            }
        }
    }

    private fun registerVideoEvents() {
        videoViewModel.videoControlEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                VideoControlEvent.SwitchCamera -> videoInstanceHelper?.switchCamera()
                // The helper is rebuilt on the existing binding and resumed by hand, since
                // onResume will not fire again for this rebuild.
                VideoControlEvent.InvalidateVideo -> {
                    binding?.let { binding ->
                        initVideoInstance(binding)
                        videoInstanceHelper?.onResume()
                    }
                }
                VideoControlEvent.RoomTokenError -> Unit
                is VideoControlEvent.RoomTokenLoaded -> videoInstanceHelper?.connectToRoom("matchmaking_chat", event.data.token)
                VideoControlEvent.StopMainVideo -> stopMainVideo()
                is VideoControlEvent.PlayVideo -> {
                    // Switches to the thumbnail layout, then plays the file in its own container
                    // above the live video.
                    videoInstanceHelper?.showThumbnailVideo()
                    showThumbnailVideo()
                    playVideo(event.url)
                }
                else -> Unit
            }
        }

        videoViewModel.matchmakingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                MatchmakingState.SearchingForMatch -> {
                    // Clearing the id means a later connect callback starts no checks until a new
                    // UserVideoConnected arrives.
                    activeConnectionId = null
                    stopVideoPlay()
                }

                is MatchmakingState.UserVideoConnected -> {
                    activeConnectionId = state.connectionId
                    // Each connection gets a new NSFW helper bound to the primary video view.
                    initNsfwHelper()
                }

                else -> Unit
            }
        }

        videoViewModel.faceDetectionState.observe(viewLifecycleOwner) { state ->
            updateFaceDetection(state)
        }
    }

    private fun stopVideoPlay() {
        hideThumbnailVideo()

        requireBinding().containerVideoViewVideoFile.isVisible = false
    }

    private fun playVideo(url: String) {
        val videoUri = Uri.parse(url)

        requireBinding().containerVideoViewVideoFile.isVisible = true

        requireBinding().videoViewVideoFile.apply {
            setBackgroundColor(Color.BLACK)
            setVideoURI(videoUri)
            // The view stays black until the player is prepared, then turns transparent so frames
            // show. With looping off, the file plays once.
            setOnPreparedListener { mediaPlayer ->
                setBackgroundColor(Color.TRANSPARENT)
                mediaPlayer.isLooping = false
                start()
            }

            // On completion the container is hidden and the view model is told, so it can move on.
            setOnCompletionListener {
                requireBinding().containerVideoViewVideoFile.isVisible = false
                videoViewModel.finishVideoPlay()
            }
        }
    }

    private fun stopMainVideo() {
        videoInstanceHelper?.onDestroy()
        videoInstanceHelper = null
    }

    private fun initNsfwHelper() {
        // Stops the previous helper's checking before it is replaced, so an old checker does not
        // keep running.
        nsfwCheckingHelper?.stopCheckingNsfw()
        nsfwCheckingHelper = NsfwCheckingHelper(requireBinding().primaryVideoView, requireContext())
    }

    private fun updateFaceDetection(state: FaceDetectionState) {

        when (state) {
            is FaceDetectionState.FaceNotDetected -> {
                // The blur is loaded only if the overlay is hidden and the loop is running.
                // Repeated FaceNotDetected states do not reload it, and states arriving after a
                // dismiss are ignored.
                if (requireBinding().containerVideoOverlay.isVisible.not() && faceCheckingJob != null) {
                    requireBinding().containerVideoOverlay.isVisible = true

                    blurVideo(state.screenshot)
                }
            }
            is FaceDetectionState.FaceDetected -> {
                // A detected face removes the overlay but leaves the loop running, so the blur can
                // return on a later miss.
                requireBinding().containerVideoOverlay.isVisible = false
            }
            else -> Unit
        }

    }

    private fun blurVideo(screenshot: Bitmap) {

        // Blurs the captured frame with radius 25 and sampling 1 into the overlay image, hiding
        // the live video behind it.
        Glide.with(requireContext())
            .load(screenshot)
            .transform(BlurTransformation(25, 1))
            .into(requireBinding().imageViewVideoOverlay)

    }

    override fun onPause() {
        super.onPause()
        // Forwards pause to the helper so it follows the fragment lifecycle.
        videoInstanceHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the helper, if one exists, when the fragment returns to the foreground.
        videoInstanceHelper?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Tears down checking and the video helper; the face loop ends on its own with
        // lifecycleScope.
        nsfwCheckingHelper?.stopCheckingNsfw()
        nsfwCheckingHelper = null

        videoInstanceHelper?.onDestroy()
        videoInstanceHelper = null
    }

}
