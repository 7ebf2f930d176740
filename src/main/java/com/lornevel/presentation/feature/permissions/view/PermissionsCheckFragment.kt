/*
 * Walks the user through granting camera, then microphone, then coarse location on the initial
 * check only, and navigates to the dashboard once nothing more is needed. Each onResume runs
 * checkAllPermissions, which fills the shared layout for the first missing permission and binds
 * the enable button to a request through the single activityResultLauncher. The launcher's
 * callback either re-runs the check or, for a denial the system will no longer prompt for, opens
 * PermissionInfoDialogFragment, whose confirmation comes back through actionConfirmed and opens
 * the app settings. Returning from the system prompt or from settings resumes the fragment, and
 * the check starts over.
 */
package com.lornevel.presentation.feature.permissions.view

import android.Manifest
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.openAppSettings
import com.lornevel.presentation.codebase.util.safeNavigate
import com.lornevel.presentation.codebase.view.BaseBindingFragment
import com.lornevel.presentation.databinding.FragmentPermissionsCheckBinding
import com.lornevel.presentation.feature.common.ext.loadCircleImage
import com.lornevel.presentation.feature.permissions.dialog.PermissionInfoDialogFragment

class PermissionsCheckFragment : BaseBindingFragment<FragmentPermissionsCheckBinding>(
    R.layout.fragment_permissions_check
), PermissionInfoDialogFragment.ConfirmDialogCallback {

    /**
     * False when there are no arguments or the key is absent; in that case a missing location
     * permission does not hold the user on this screen.
     */
    private val isInitialCheck: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_INITIAL) ?: false
    }

    /**
     * Each request in this class asks for a single permission, so the result map holds at most one
     * entry and at most one dialog is shown per request.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        map.entries.forEach { permissionState ->
            if (!permissionState.value) {
                // After a denial, a false rationale flag means the system will not show its prompt
                // again (for example after "don't ask again"), so the only route left is the
                // settings screen that the dialog offers.
                if (!shouldShowRequestPermissionRationale(permissionState.key)) {
                    when (permissionState.key) {
                        // Location gets its own description and every other permission shares a
                        // generic one; both use the same action tag, which actionConfirmed does
                        // not read.
                        Manifest.permission.ACCESS_COARSE_LOCATION -> {
                            PermissionInfoDialogFragment.show(
                                description = getString(R.string.permission_location_description),
                                confirmButtonText = getString(R.string.permissions_button_go_to_settings),
                                this,
                                "general_permission"
                            )
                        }
                        else -> {
                            PermissionInfoDialogFragment.show(
                                description = getString(R.string.permission_required_description),
                                confirmButtonText = getString(R.string.permissions_button_go_to_settings),
                                this,
                                "general_permission"
                            )
                        }
                    }
                } else {
                    // The system prompt can still be shown, so the screen is refreshed for the
                    // first missing permission and the user can tap enable again.
                    checkAllPermissions()
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPermissionsCheckBinding.inflate(inflater)

    // Sizes the black view to half of its parent's height once laid out
    private fun setupBlackView() {
        with(requireBinding().containerBlackView) {
            val observer = viewTreeObserver
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (observer.isAlive) {
                            // Removed on the first callback so the resize happens only once; the
                            // isAlive check is needed because removing a listener from a dead
                            // observer throws.
                            observer.removeOnGlobalLayoutListener(this)
                        }
                        // The binding may already be cleared if the view was destroyed before
                        // layout finished. Example: a parent 1600 px tall gives a black view 800
                        // px tall.
                        binding?.containerBlackView?.let { containerBlackView ->
                            containerBlackView.layoutParams.height = (containerBlackView.parent as ViewGroup).height/2
                        }
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again after the system prompt or the settings screen closes, so the check
        // reruns each time; the black view is sized only when this screen stays in place.
        if (!checkAllPermissions()) {
            setupBlackView()
        }
    }

    /**
     * Returns true only when navigating. Each check function also fills the screen for its own
     * permission when that permission is not granted. The location check runs even when
     * isInitialCheck is false because it is evaluated before the flag, and with the flag false the
     * final branch then navigates anyway.
     */
    private fun checkAllPermissions(): Boolean {
        if (!checkCameraPermission()) {
            showCameraPermissionRequest()
        } else if (!checkMicrophonePermission()) {
            showMicrophonePermissionRequest()
        } else if (!checkLocationPermission() && isInitialCheck) {
            showLocationPermissionRequest()
        } else {
            goToDashboard()
            return true // Required permissions are granted
        }
        return false
    }

    private fun goToDashboard() {
        findNavController().safeNavigate(R.id.action_fragmentPermissionsCheck_to_fragmentContainerDashboard)
    }

    private fun showCameraPermissionRequest() {
        with(requireBinding()) {
            imageViewTopIcon.setImageResource(R.drawable.ic_camera)
            textViewTopTitle.setText(R.string.permissions_title_camera)
            textViewBottomTitle.setText(R.string.permissions_bottom_title_camera)
            textViewBottomDescription.setText(R.string.permissions_bottom_description_camera)
            buttonEnablePermission.setText(R.string.permissions_button_camera)
            imageViewMainImage.loadCircleImage(R.raw.camera_permission)
            // Replacing the listener on each call keeps the enable button tied to whichever
            // permission is currently shown.
            buttonEnablePermission.setOnClickListener { requestCameraPermissions() }
        }
    }

    private fun showMicrophonePermissionRequest() {
        with(requireBinding()) {
            imageViewTopIcon.setImageResource(R.drawable.ic_microphone)
            textViewTopTitle.setText(R.string.permissions_title_microphone)
            textViewBottomTitle.setText(R.string.permissions_bottom_title_microphone)
            textViewBottomDescription.setText(R.string.permissions_bottom_description_microphone)
            buttonEnablePermission.setText(R.string.permissions_button_enable_microphone)
            imageViewMainImage.loadCircleImage(R.raw.microphone_permission)
            buttonEnablePermission.setOnClickListener { requestMicrophonePermissions() }
        }
    }

    private fun showLocationPermissionRequest() {
        with(requireBinding()) {
            imageViewTopIcon.setImageResource(R.drawable.ic_location)
            textViewTopTitle.setText(R.string.permissions_title_location)
            textViewBottomTitle.setText(R.string.permissions_bottom_title_location)
            textViewBottomDescription.setText(R.string.permissions_bottom_description_location)
            buttonEnablePermission.setText(R.string.permissions_button_enable_location)
            imageViewMainImage.loadCircleImage(R.raw.location_permission)
            // Only the location step offers skipping, and nothing in this class hides the button
            // again.
            buttonSkipPermission.isVisible = true
            buttonSkipPermission.setOnClickListener { goToDashboard() }
            buttonEnablePermission.setOnClickListener { requestLocationPermissions() }
        }
    }

    private fun requestCameraPermissions() {
        activityResultLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    private fun requestMicrophonePermissions() {
        activityResultLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    private fun requestLocationPermissions() {
        activityResultLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * Returns true only when CAMERA is granted; the rationale branch and the fallback both show
     * the camera screen and return false, so the rationale flag does not change the result.
     */
    private fun checkCameraPermission(): Boolean {
        return when {
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                true
            }
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            ) -> {
                showCameraPermissionRequest()
                false
            }
            else -> {
                showCameraPermissionRequest()
                false
            }
        }
    }

    private fun checkMicrophonePermission(): Boolean {
        return when {
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED -> {
                true
            }
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            ) -> {
                showMicrophonePermissionRequest()
                false
            }
            else -> {
                showMicrophonePermissionRequest()
                false
            }
        }
    }

    /**
     * Follows the same pattern for ACCESS_COARSE_LOCATION, and the screen it shows includes the
     * skip button.
     */
    private fun checkLocationPermission(): Boolean {
        return when {
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                true
            }
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) -> {
                showLocationPermissionRequest()
                false
            }
            else -> {
                showLocationPermissionRequest()
                false
            }
        }
    }

    /**
     * The tag is ignored, so every confirmation from the dialog opens the app settings screen.
     */
    override fun actionConfirmed(actionTag: String) {
        openAppSettings()
    }

    companion object {
        /**
         * Public so callers can set it in the arguments bundle that isInitialCheck reads.
         */
        const val ARG_IS_INITIAL = "arg_is_initial"
    }

}
