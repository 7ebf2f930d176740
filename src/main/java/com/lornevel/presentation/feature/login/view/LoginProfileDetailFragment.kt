/*
 * Collects a user's name, birth date, gender and profile photo during login onboarding, then sends
 * them to LoginProfileDetailViewModel. A gallery pick or camera capture fills currentPhotoFile,
 * and the view model's events fill gender and the loaded user details. On submit the photo is
 * uploaded first. Its PhotoUploadSuccess state then triggers the text data update, and
 * DataUploadSuccess navigates on to the permissions check. If the loaded user already has all four
 * values, the screen skips straight to that check.
 */
package com.lornevel.presentation.feature.login.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.CameraUtils
import com.lornevel.presentation.codebase.util.applyInsets
import com.lornevel.presentation.codebase.util.dateString
import com.lornevel.presentation.codebase.util.openAppSettings
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.util.showErrorMessage
import com.lornevel.presentation.codebase.view.BaseViewModelFragment
import com.lornevel.presentation.databinding.FragmentLoginProfileDetailBinding
import com.lornevel.presentation.feature.common.ext.applyYellowGradient
import com.lornevel.presentation.feature.common.ext.cleanGradient
import com.lornevel.presentation.feature.common.ext.createImageFile
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.common.ext.saveUriToFile
import com.lornevel.presentation.feature.login.state.LoginProfileDetailScreenEvent
import com.lornevel.presentation.feature.login.state.UploadingDataState
import com.lornevel.presentation.feature.login.viewmodel.LoginProfileDetailViewModel
import com.lornevel.presentation.feature.permissions.dialog.PermissionInfoDialogFragment
import com.lornevel.presentation.feature.photo.event.PickPhotoEvent
import com.lornevel.presentation.feature.photo.view.PickPhotoSourceBottomSheet
import com.lornevel.presentation.feature.photo.viewmodel.PickPhotoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Also acts as the callback of PermissionInfoDialogFragment, whose confirm button leads to the app
 * settings.
 */
class LoginProfileDetailFragment :
    BaseViewModelFragment<FragmentLoginProfileDetailBinding, LoginProfileDetailScreenEvent>(
        R.layout.fragment_login_profile_detail
    ), PermissionInfoDialogFragment.ConfirmDialogCallback {
    override val viewModel: LoginProfileDetailViewModel by viewModel()

    private val pickPhotoViewModel: PickPhotoViewModel by viewModel()

    /**
     * The photo that will be uploaded on submit. It is set only by a successful gallery copy or
     * camera capture, never from the loaded user's existing photo.
     */
    private var currentPhotoFile: File? = null

    /**
     * The file handed to the camera app for the capture in progress. It becomes currentPhotoFile
     * only if the capture returns RESULT_OK.
     */
    private var pendingCameraFile: File? = null

    /**
     * birth and gender mirror what the screen shows, and checkProfileData and
     * tryUpdateProfileDetail read them.
     */
    private var birth: Date? = null
    private var gender: UserGender? = null

    /**
     * Only CAMERA is requested, so the map holds one entry. all returns true on an empty map,
     * which would also start the capture.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.all { it }) {
                openProfilePhotoCapture()
            } else {
                // When access is denied and no rationale should be shown, asking again would show
                // no system prompt. The dialog therefore offers a jump to settings, and
                // actionConfirmed opens them.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    PermissionInfoDialogFragment.show(
                        getString(R.string.permission_profile_photo_required_description),
                        getString(R.string.permissions_button_go_to_settings),
                        this,
                        "general_permission"
                    )
                }
            }
        }

    /**
     * A null uri means the picker was cancelled, and nothing changes.
     */
    private val getImageFromGalleryAction =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                // currentPhotoFile is replaced only after a successful copy, so after a failed
                // copy it still refers to the previous photo.
                createImageFile(requireContext())?.also {
                    if (it.saveUriToFile(requireContext(), uri)) {
                        currentPhotoFile = it
                        requireBinding().imageViewProfilePhoto.loadCircleImage(it)
                        requireBinding().imageViewProfilePhoto.isVisible = true
                        requireBinding().imageButtonProfilePhotoPlus.setImageResource(R.drawable.ic_edit)
                        // The NSFW check is asked for only on the gallery path, as soon as the
                        // copy exists.
                        viewModel.checkProfilePhotoNsfw(it)
                    } else {
                        showErrorMessage(getString(R.string.error_saving_profile_photo))
                    }
                }
            }
        }

    /**
     * The camera writes into pendingCameraFile, which openProfilePhotoCapture set before launching.
     * On cancel nothing changes and currentPhotoFile keeps its previous value.
     */
    private val photoAction =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                currentPhotoFile = pendingCameraFile
                requireBinding().imageViewProfilePhoto.loadCircleImage(currentPhotoFile)
                requireBinding().imageViewProfilePhoto.isVisible = true
            }
        }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginProfileDetailBinding =
        FragmentLoginProfileDetailBinding.inflate(inflater, container, false)

    /**
     * Gender clicks go through the view model and come back here as GenderSelected, so the field
     * and the buttons change only from that event.
     */
    override fun onScreenEvent(event: LoginProfileDetailScreenEvent) {
        when (event) {
            is LoginProfileDetailScreenEvent.UserLoaded -> {
                updateUserData(event.userDetail)
            }

            is LoginProfileDetailScreenEvent.GenderSelected -> {
                updateGender(event.gender)
            }
        }
    }

    /**
     * A null gender deselects both buttons and resets both to the white background. isSelected is
     * set before the gradient is chosen, because the branch reads it.
     */
    private fun updateGender(selectedGender: UserGender?) {
        gender = selectedGender
        requireBinding().buttonGenderMale.apply {
            isSelected = selectedGender == UserGender.MALE
            if (isSelected) {
                applyYellowGradient()
            } else {
                cleanGradient(R.color.white)
            }
        }
        requireBinding().buttonGenderFemale.apply {
            isSelected = selectedGender == UserGender.FEMALE
            if (isSelected) {
                applyYellowGradient()
            } else {
                cleanGradient(R.color.white)
            }
        }
        checkProfileData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers below are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and are added again if it is recreated.
        applyInsets(requireBinding().containerInner)
        registerUploadEvents()
        registerListeners()
        registerPickPhotoEvents()
    }

    private fun registerUploadEvents() {
        // Each state first sets the input enablement and hides the loading overlay. Only
        // UploadInProgress shows the overlay again.
        viewModel.uploadingState.observe(viewLifecycleOwner) { state ->
            updateUploadButton(state)
            showLoading(false)
            when (state) {
                UploadingDataState.DataUploadError -> {
                    showErrorMessage("Upload failed, please try it again")
                }

                UploadingDataState.DataUploadSuccess -> {
                    goToPermissionsCheck()
                }

                UploadingDataState.PhotoUploadFailed -> {
                    showErrorMessage(getString(R.string.error_user_profile_upload_photo_failed))
                }

                UploadingDataState.PhotoUploadNsfwDetected -> {
                    showErrorMessage(getString(R.string.error_user_profile_nsfw_detected))
                }

                UploadingDataState.PhotoUploadFaceNotDetected -> {
                    showErrorMessage(getString(R.string.error_user_profile_face_not_detected))
                }

                UploadingDataState.PhotoUploadSuccess -> {
                    // Chains the second step. Once the photo is stored, the name, birth and gender
                    // are sent.
                    tryUpdateProfileDetail()
                }

                UploadingDataState.UploadInProgress -> {
                    showLoading(true)
                }
            }
        }
    }

    private fun showLoading(isShown: Boolean) {
        requireBinding().containerLoading.root.isVisible = isShown
    }

    // Inputs are re-enabled only after a failed upload, so the user can correct and retry.
    private fun updateUploadButton(status: UploadingDataState) {
        // The when has no else branch, so adding a new UploadingDataState forces this mapping to
        // be extended.
        val isEnabled = when (status) {
            UploadingDataState.DataUploadError -> true
            UploadingDataState.PhotoUploadFailed -> true
            UploadingDataState.PhotoUploadNsfwDetected -> true
            UploadingDataState.PhotoUploadSuccess -> false
            UploadingDataState.PhotoUploadFaceNotDetected -> true
            UploadingDataState.DataUploadSuccess -> false
            UploadingDataState.UploadInProgress -> false
        }
        updateUploadButtonEnabled(isEnabled)
        requireBinding().editTextUserName.isEnabled = isEnabled
        requireBinding().imageViewProfilePhoto.isEnabled = isEnabled
        requireBinding().buttonBirth.isEnabled = isEnabled
        requireBinding().buttonGenderFemale.isEnabled = isEnabled
        requireBinding().buttonGenderMale.isEnabled = isEnabled
        requireBinding().imageButtonProfilePhoto.isEnabled = isEnabled
    }

    /**
     * The submit button uploads only when checkProfileData passes. Otherwise the first missing
     * field is reported.
     */
    private fun registerListeners() {
        requireBinding().buttonUpdateUserProfile.setOnClickListener {
            if (checkProfileData()) {
                currentPhotoFile?.also {
                    // The photo upload goes first. The data update follows from the
                    // PhotoUploadSuccess state.
                    viewModel.uploadUserPhoto(it)
                } ?: run {
                    tryUpdateProfileDetail()
                }
            } else {
                showRequiredFieldsError()
            }
        }

        requireBinding().buttonBirth.setOnClickListener {
            pickBirthDate()
        }
        requireBinding().buttonGenderMale.setOnClickListener {
            // Calls the view model rather than updateGender directly. The UI changes when
            // GenderSelected comes back.
            viewModel.selectGender(UserGender.MALE)
        }
        requireBinding().buttonGenderFemale.setOnClickListener {
            viewModel.selectGender(UserGender.FEMALE)
        }
        // The three photo views all open the same source picker. The choice comes back through
        // pickPhotoViewModel.pickPhotoEvent.
        requireBinding().imageButtonProfilePhoto.setOnClickListener {
            PickPhotoSourceBottomSheet.show(this)
        }
        requireBinding().imageButtonProfilePhotoPlus.setOnClickListener {
            PickPhotoSourceBottomSheet.show(this)
        }
        requireBinding().imageViewProfilePhoto.setOnClickListener {
            PickPhotoSourceBottomSheet.show(this)
        }
        requireBinding().imageButtonBackToLogin.setOnClickListener {
            findNavController().navigateUp()
        }
        // Runs on every keystroke. Only the submit click uses the Boolean that checkProfileData
        // returns.
        requireBinding().editTextUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkProfileData()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Reports just the first missing field, checked in this order: photo, gender, birth date,
     * name. If the photo and birth are both missing, only the photo message shows.
     */
    private fun showRequiredFieldsError() {
        when {
            currentPhotoFile == null -> {
                showErrorMessage(getString(R.string.error_onboarding_profile_photo_not_set))
            }

            gender == null -> {
                showErrorMessage(getString(R.string.error_onboarding_gender_not_set))
            }

            birth == null -> {
                showErrorMessage(getString(R.string.error_onboarding_birth_date_not_set))
            }

            // Reads the nullable binding, so a missing binding counts as an unset name.
            binding?.editTextUserName?.text.let {
                it == null || it.isBlank()
            } -> {
                showErrorMessage(getString(R.string.error_onboarding_username_not_set))
            }
        }
    }

    private fun registerPickPhotoEvents() {
        // Writes the picker view model's toString at verbose level under this class's simple name.
        Timber.tag(this::class.java.simpleName).v(pickPhotoViewModel.toString())
        pickPhotoViewModel.pickPhotoEvent.observe(viewLifecycleOwner) { pickPhotoEvent ->
            when (pickPhotoEvent) {
                // GetContent with an image MIME filter opens the system content picker restricted
                // to images.
                PickPhotoEvent.ChoosePhoto -> getImageFromGalleryAction.launch("image/*")
                PickPhotoEvent.TakePhoto -> {
                    // Returns true only when CAMERA is already granted. Otherwise the capture
                    // starts from activityResultLauncher's callback after the user grants access.
                    if (checkAndRequestPermissionForCameraAndMicrophone()) {
                        openProfilePhotoCapture()
                    }
                }
            }
        }
    }

    private fun openProfilePhotoCapture() {
        // If createImageFile returns null, the camera is not launched and nothing is shown.
        createImageFile(requireContext())?.also {
            // This must be set before launch, because the result callback takes whatever
            // pendingCameraFile holds as the new photo.
            pendingCameraFile = it
            photoAction.launch(CameraUtils.getFrontCameraCaptureIntent(it, requireContext()))
        }
    }

    /**
     * Both branches issue the same CAMERA request. The rationale-or-settings decision is made
     * later, in activityResultLauncher's callback.
     */
    private fun checkAndRequestPermissionForCameraAndMicrophone(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                activityResultLauncher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA
                    )
                )
            } else {
                activityResultLauncher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA
                    )
                )
            }
            // Returning false tells the caller not to open the camera now, since the request is
            // still pending.
            false
        }
    }

    // Latest birth date that can be picked: users must be at least 18 years old.
    private fun maxSelectableDate(): Long {
        // Steps back 18 calendar years from the current moment in the default time zone. A call
        // made at some instant returns that same instant 18 years earlier.
        return Calendar.getInstance().apply {
            add(Calendar.YEAR, -18)
        }.timeInMillis
    }

    private fun pickBirthDate() {
        // The picker opens on the date already chosen or, when none is set, on the latest
        // selectable date.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setCalendarConstraints(getDateConstraints())
            .setSelection(birth?.time ?: maxSelectableDate())
            .build()

        picker.addOnPositiveButtonClickListener {
            // MaterialDatePicker hands back the selection as epoch milliseconds, which Date wraps
            // directly.
            updateBirthDate(Date(it))
        }
        picker.show(childFragmentManager, null)
    }

    private fun getDateConstraints(): CalendarConstraints {
        // A single backward validator is wrapped in allOf. Days after maxSelectableDate cannot be
        // chosen, and no lower bound is set.
        return CalendarConstraints.Builder()
            .setValidator(
                CompositeDateValidator.allOf(
                    arrayListOf<CalendarConstraints.DateValidator>(
                        DateValidatorPointBackward.before(maxSelectableDate())
                    )
                )
            )
            .build()
    }

    private fun updateBirthDate(date: Date) {
        birth = date
        // The button shows the formatted date, and dateString gets the Context for that
        // formatting.
        requireBinding().buttonBirth.text = date.dateString(requireContext())
        checkProfileData()
    }

    /**
     * Does nothing when gender, birth or a non-blank name is missing. The null checks just above
     * are what the two !! operators rely on.
     */
    private fun tryUpdateProfileDetail() {
        if (gender != null && birth != null) {
            val userName = requireBinding().editTextUserName.text.toString()
            if (userName.isNotBlank()) {
                viewModel.updateUserData(userName, birth!!, gender!!)
            }
        }
    }

    private fun updateUserData(userDetail: UserDetail) {
        // Called before the fields are filled, so a complete profile navigates away at once. The
        // setText and update calls that follow still run on this view.
        checkUserDataForContinue(userDetail)
        requireBinding().editTextUserName.setText(userDetail.name)
        userDetail.birth?.also {
            updateBirthDate(it)
        }
        userDetail.gender?.also {
            updateGender(it)
        }
        // The stored photo is only displayed here. currentPhotoFile stays unchanged, so
        // checkProfileData still needs a newly picked photo.
        userDetail.profilePhoto?.also {
            requireBinding().imageViewProfilePhoto.loadCircleImage(it)
        }
    }

    private fun checkUserDataForContinue(userDetail: UserDetail) {
        // All four conditions must hold. A blank or null name, or any null field, keeps the user
        // on this screen.
        if (userDetail.name.isNullOrBlank().not()
            && userDetail.birth != null
            && userDetail.profilePhoto != null
            && userDetail.gender != null
        ) {
            goToPermissionsCheck()
        }
    }

    private fun goToPermissionsCheck() {
        // The route is taken through safeNavigate, and arg_is_initial set to true is passed to the
        // permissions check screen.
        findNavController().safeNavigate(
            R.id.action_fragmentProfileDetail_to_fragmentPermissionsCheck,
            bundleOf("arg_is_initial" to true)
        )
    }

    /**
     * The name counts as set only if it contains a non-whitespace character. A name of only spaces
     * fails the check.
     */
    private fun checkProfileData(): Boolean {
        return gender != null
                && birth != null
                && requireBinding().editTextUserName.text.isNotBlank()
                && currentPhotoFile != null
    }

    private fun updateUploadButtonEnabled(shouldBeEnabled: Boolean) {
        requireBinding().buttonUpdateUserProfile.isEnabled = shouldBeEnabled
        // Reads isEnabled back from the view after setting it, giving an alpha of 1 when enabled
        // and 0.4 when disabled.
        if (requireBinding().buttonUpdateUserProfile.isEnabled) {
            requireBinding().buttonUpdateUserProfile.alpha = 1f
        } else {
            requireBinding().buttonUpdateUserProfile.alpha = 0.4f
        }
    }

    /**
     * The only dialog shown from this screen uses the tag "general_permission", so actionTag is
     * not checked.
     */
    override fun actionConfirmed(actionTag: String) {
        openAppSettings()
    }
}
