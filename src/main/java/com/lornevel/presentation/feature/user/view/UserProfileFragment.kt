/*
 * Shows the user's profile (name, age, region flag, gender, premium badge, ID, gem balance,
 * received likes and a free-gems countdown) and lets the user replace the profile photo from the
 * gallery or the front camera. UserProfileViewModel delivers data through a screen event and
 * several LiveData streams that are observed once the view exists. PickPhotoViewModel tells the
 * fragment which photo source was chosen. Both photo paths write into a new file kept in
 * updatedPhotoFile, and setUpdatedPhoto hands that file to the view model for upload. One
 * coroutine, collectingGemsJob, redraws the gems timer each second and is replaced whenever a new
 * gems state arrives.
 */
package com.lornevel.presentation.feature.user.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserReceivedLikes
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.CameraUtils
import com.lornevel.presentation.codebase.util.age
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.util.showToast
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentUserProfileBinding
import com.lornevel.presentation.feature.common.ext.createImageFile
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.common.ext.saveUriToFile
import com.lornevel.presentation.feature.photo.event.PickPhotoEvent
import com.lornevel.presentation.feature.photo.view.PickPhotoSourceBottomSheet
import com.lornevel.presentation.feature.photo.viewmodel.PickPhotoViewModel
import com.lornevel.presentation.feature.region.mapper.CountryFlag
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.user.state.GemsCollectingState
import com.lornevel.presentation.feature.user.state.ReceivedLikesState
import com.lornevel.presentation.feature.user.state.UploadPhotoState
import com.lornevel.presentation.feature.user.state.UserProfileScreenEvent
import com.lornevel.presentation.feature.user.viewmodel.UserProfileViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserProfileFragment :
    BaseViewModelFragment<FragmentUserProfileBinding, UserProfileScreenEvent>(
        R.layout.fragment_user_profile
    ) {

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    override val viewModel: UserProfileViewModel by viewModel()
    /**
     * A separate Koin view model whose pickPhotoEvent tells this fragment whether to open the
     * gallery or the camera.
     */
    private val pickPhotoViewModel: PickPhotoViewModel by viewModel()
    /**
     * Target file of the latest gallery copy or camera capture, set before the camera launches so
     * setUpdatedPhoto can find it when the result comes back; null until the first pick.
     */
    private var updatedPhotoFile: File? = null
    /**
     * Cancelled when a new gems state arrives or when the collect time has passed; since it runs
     * in lifecycleScope it also ends when the fragment is destroyed.
     */
    private var collectingGemsJob: Job? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentUserProfileBinding.inflate(inflater, container, false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this, onCreateOptionsMenu is not called and the settings item never reaches the
        // toolbar that onViewCreated installs as the action bar.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_user_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true only for the settings item, after navigating; every other item falls through to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuUserSettings -> {
                findNavController().safeNavigate(R.id.action_fragmentUserProfile_to_fragmentUserProfileSettings)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * UserLoaded is the only event handled; it refreshes the whole header from the loaded detail.
     */
    override fun onScreenEvent(event: UserProfileScreenEvent) {
        when (event) {
            is UserProfileScreenEvent.UserLoaded -> {
                updateUserData(event.userDetail)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyInsets(requireBinding().containerInner)

        (requireActivity() as AppCompatActivity).setSupportActionBar(requireBinding().toolbar)
        requireBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        requireBinding().buttonBecomeVip.setOnClickListener {
            StoreSubscriptionPromoBottomSheetFragment.show(this)
        }

        // The photo, its plus/edit button and the image view all open the same source picker; the
        // choice comes back through pickPhotoEvent.
        requireBinding().imageButtonProfilePhoto.setOnClickListener {
            PickPhotoSourceBottomSheet.show(this)
        }

        requireBinding().imageButtonProfilePhotoPlus.setOnClickListener {
            PickPhotoSourceBottomSheet.show(this)
        }

        requireBinding().imageViewProfilePhoto.setOnClickListener {
            PickPhotoSourceBottomSheet.show(this)
        }

        // The outcome arrives later through collectGemsState or collectGemsError, both observed in
        // registerUserDetailEvents.
        requireBinding().buttonCollectGems.setOnClickListener {
            viewModel.tryCollectFreeGems()
        }

        registerUserDetailEvents()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each detaches when the view is destroyed
     * and is registered again on the next onViewCreated.
     */
    private fun registerUserDetailEvents() {
        with(pickPhotoViewModel) {
            pickPhotoEvent.observe(viewLifecycleOwner) { pickPhotoEvent ->
                when (pickPhotoEvent) {
                    PickPhotoEvent.ChoosePhoto -> getImageFromGalleryAction.launch("image/*")
                    // If the permission is already granted, the camera opens at once. Otherwise a
                    // request is launched, and the camera opens from that request's callback.
                    PickPhotoEvent.TakePhoto -> if (checkAndRequestPermissionForCamera()) {
                        openProfilePhotoCapture()
                    }
                }
            }
        }

        // Every state except InProgress hides the uploading overlay. Face and NSFW rejections each
        // show their own message.
        viewModel.uploadProfilePhotoState.observe(viewLifecycleOwner) {
            when (it) {
                UploadPhotoState.Failed -> {
                    showAvatarUploading(false)
                    showErrorMessage("Upload photo failed")
                }

                UploadPhotoState.InProgress -> {
                    showAvatarUploading(true)
                }

                UploadPhotoState.Success -> {
                    showAvatarUploading(false)
                }

                UploadPhotoState.FaceNotDetected -> {
                    showAvatarUploading(false)
                    showErrorMessage(getString(R.string.error_user_profile_face_not_detected))
                }

                UploadPhotoState.NsfwDetected -> {
                    showAvatarUploading(false)
                    showErrorMessage(getString(R.string.error_user_profile_nsfw_detected))
                }
            }
        }

        viewModel.receivedLikesState.observe(viewLifecycleOwner) {
            when (it) {
                is ReceivedLikesState.ReceivedLikes -> {
                    updateUserLikes(it.receivedLikes)
                }
            }
        }

        viewModel.collectGemsError.observe(viewLifecycleOwner) {
            showErrorMessage(getString(R.string.error_general_something_went_wrong))
        }

        // A state update restarts the ticker with the new state. CollectingInProgress swaps the
        // button for a spinner until the next update.
        viewModel.collectGemsState.observe(viewLifecycleOwner) {
            when (it) {
                is GemsCollectingState.CollectGemsStateUpdate -> {
                    startUpdatingCollectingTime(it.state)
                }

                GemsCollectingState.CollectingInProgress -> {
                    showCollectingLoading()
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout while the spinner shows.
     */
    private fun showCollectingLoading() {
        binding?.apply {
            progressCollectingGems.visibility = View.VISIBLE
            buttonCollectGems.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs on the main thread on each tick and always hides the spinner. Once collectTimestamp is
     * in the past it cancels the ticker, so that redraw is the last one for this state. For
     * example, a timestamp 1,000 ms ahead shows one countdown frame and then, on the next tick,
     * the claim text and the visible button.
     */
    private fun updateCollectFreeGemsState(state: CollectFreeGemsState) {
        binding?.apply {
            progressCollectingGems.visibility = View.GONE
            // A timestamp equal to now still counts as pending and shows a countdown of 00:00:00.
            if (state.collectTimestamp < System.currentTimeMillis()) {
                collectingGemsJob?.cancel()
                textViewGemsCollectingInfo.text =
                    getString(R.string.collecting_gems_claim_gems, state.gemsCount)
                buttonCollectGems.visibility = View.VISIBLE
                imageViewGemIcon.setBackgroundResource(R.drawable.circle_background_yellow_gradient_stroke)
            } else {
                textViewGemsCollectingInfo.text = getCollectingGemsCountdownText(state)
                buttonCollectGems.visibility = View.INVISIBLE
                imageViewGemIcon.setBackgroundResource(R.drawable.circle_background_light_grey_stroke)
            }
        }
    }

    // Refreshes the free gems countdown once per second until the job is cancelled.
    private fun startUpdatingCollectingTime(state: CollectFreeGemsState) {
        collectingGemsJob?.cancel()
        // The loop runs on IO and switches to Main for each redraw, because views may only be
        // touched on the main thread. Cancelling the job ends the loop at the next delay or
        // isActive check.
        collectingGemsJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                withContext(Dispatchers.Main) {
                    updateCollectFreeGemsState(state)
                }
                delay(1000)
            }
        }
    }

    /**
     * Example: a collectTimestamp 3,723,000 ms after now gives Date(3723000), which is formatted
     * as "01:02:03" and passed with gemsCount into the countdown string.
     */
    private fun getCollectingGemsCountdownText(state: CollectFreeGemsState): String {
        val countdown = state.collectTimestamp - System.currentTimeMillis()
        // The remaining time is formatted as a duration, so GMT avoids a local offset.
        val text = getString(
            R.string.collecting_gems_collect_countdown,
            state.gemsCount,
            SimpleDateFormat(
                "HH:mm:ss",
                Locale.getDefault()
            ).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(countdown))
        )

        return text
    }

    private fun showAvatarUploading(isShown: Boolean) {
        requireBinding().containerUpdatingImage.isVisible = isShown
    }

    /**
     * Likes go to the like counter and super likes to the kiss counter.
     */
    private fun updateUserLikes(receivedLikes: UserReceivedLikes) {
        requireBinding().textViewUserLikeCount.text = receivedLikes.receivedLikes.toString()
        requireBinding().textViewUserKissCount.text = receivedLikes.receivedSuperLikes.toString()
    }

    /**
     * Missing fields leave views as they were: a null location keeps the previous region text, and
     * a null photo only switches the button icon to plus.
     */
    private fun updateUserData(userDetail: UserDetail) {
        userDetail.profilePhoto?.let {
            requireBinding().imageViewProfilePhoto.loadCircleImage(it)
            requireBinding().imageViewProfilePhoto.isVisible = true
            requireBinding().imageButtonProfilePhotoPlus.setImageResource(R.drawable.ic_edit)
        } ?: let {
            requireBinding().imageButtonProfilePhotoPlus.setImageResource(R.drawable.ic_plus)
        }
        userDetail.location?.let {
            requireBinding().textViewUserRegion.text = it.name
            requireBinding().textViewUserRegion.setCompoundDrawablesRelativeWithIntrinsicBounds(
                CountryFlag.getCountryFlag(it.id),
                0,
                0,
                0
            )
        }
        // A birth date, when present, appends the age; for example, name "Ana" aged 25 shows "Ana,
        // 25". Without a birth date only the name is shown.
        requireBinding().textViewMatchUserNameText.text =
            "${userDetail.name}${userDetail.birth?.let { ", ${it.age()}" } ?: ""}"

        // Only FEMALE and MALE map to icons; any other value throws IllegalStateException, and the
        // fields below are not updated.
        requireBinding().imageViewMatchUserGenderIcon.setImageResource(
            when (userDetail.gender) {
                UserGender.FEMALE -> R.drawable.ic_female_sign
                UserGender.MALE -> R.drawable.ic_male_sign
                else -> throw IllegalStateException()
            }
        )
        // Premium users see the badge and no VIP button; everyone else sees the reverse.
        requireBinding().imageViewMatchUserPremiumIcon.isVisible = userDetail.isPremium
        requireBinding().buttonBecomeVip.isVisible = !userDetail.isPremium

        requireBinding().textViewUserId.text = "ID: ${userDetail.id}"
        // The listener is replaced on every load, so it always copies the most recently loaded ID.
        requireBinding().textViewUserId.setOnClickListener {
            addToClipboard(userDetail.id.toString())
        }

        requireBinding().textViewUserGemsCount.text = "${userDetail.gems}"
    }

    /**
     * The clip label comes from a string resource, and a toast confirms the copy.
     */
    private fun addToClipboard(text: String) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            getString(R.string.clipboard_omgg_user_id),
            text
        )
        clipboard.setPrimaryClip(clip)
        showToast(getString(R.string.message_copied_to_clipboard))
    }

    /**
     * A cancelled pick gives a null uri and does nothing. A picked image is first copied into a
     * fresh app file, and a failed copy shows an error instead of uploading. If createImageFile
     * returns null, updatedPhotoFile becomes null and nothing further happens.
     */
    private val getImageFromGalleryAction =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                updatedPhotoFile = createImageFile(requireContext())
                updatedPhotoFile?.let { outFile ->
                    val result = outFile.saveUriToFile(requireContext(), uri)
                    if (result) {
                        setUpdatedPhoto()
                    } else {
                        showErrorMessage(getString(R.string.error_saving_profile_photo))
                    }
                }
            }
        }

    /**
     * The camera writes into the file that openProfilePhotoCapture prepared, so only RESULT_OK
     * uploads it; a cancelled capture leaves the file unused.
     */
    private val photoAction =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setUpdatedPhoto()
            }
        }

    /**
     * Opens the camera only if every requested permission was granted; an empty result map leaves
     * the flag true and also opens it.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResults ->
            var allPermissionClear = true

            permissionResults.forEach { permissionResult ->
                if (!permissionResult.value) {
                    allPermissionClear = false
                }
            }

            if (allPermissionClear) {
                openProfilePhotoCapture()
            }
        }

    /**
     * The file is stored before launching so the result callback can upload it. A null file from
     * createImageFile means no capture starts.
     */
    private fun openProfilePhotoCapture() {
        createImageFile(requireContext())?.let { file ->
            updatedPhotoFile = file
            photoAction.launch(
                CameraUtils.getFrontCameraCaptureIntent(
                    fileUri = file,
                    context = requireContext()
                )
            )
        }
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it launches the permission
     * request and returns false, leaving the camera to the request's callback.
     */
    private fun checkAndRequestPermissionForCamera(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.CAMERA,
                )
            ) {
                activityResultLauncher.launch(
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                    )
                )
            } else {
                activityResultLauncher.launch(
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                    )
                )
            }
            false
        }
    }

    /**
     * Does nothing while no file has been prepared.
     */
    private fun setUpdatedPhoto() {
        updatedPhotoFile?.let {
            viewModel.uploadUserPhoto(it)
        }
    }
}
