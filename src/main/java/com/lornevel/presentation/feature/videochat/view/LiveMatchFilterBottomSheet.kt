/*
 * Bottom sheet for live-match preferences: preferred partner gender, the video blur toggle and the
 * gems balance. Clicks are forwarded to LiveMatchFilterViewModel, and the view is redrawn only
 * from its LiveData streams, observed with the view lifecycle so updates stop when the view is
 * destroyed. A gender choice is shown right away while in progress and reverted to the previous
 * gender on failure. Lacking gems for the choice opens the gem store instead.
 */
package com.lornevel.presentation.feature.videochat.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.util.showToast
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutLiveMatchFilterBinding
import com.lornevel.presentation.feature.common.ext.applyYellowGradient
import com.lornevel.presentation.feature.common.ext.cleanGradient
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.videochat.state.GemsState
import com.lornevel.presentation.feature.videochat.state.GenderSelectState
import com.lornevel.presentation.feature.videochat.state.PreferencesState
import com.lornevel.presentation.feature.videochat.viewmodel.LiveMatchFilterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveMatchFilterBottomSheet : BaseBindingBottomSheetDialogFragment<LayoutLiveMatchFilterBinding>() {
    private val viewModel: LiveMatchFilterViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = LayoutLiveMatchFilterBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().containerGenderFemale.setOnClickListener { viewModel.preferredGender(UserGender.FEMALE) }
        requireBinding().containerGenderMale.setOnClickListener { viewModel.preferredGender(UserGender.MALE) }
        // Null means no gender preference, which the Both container represents.
        requireBinding().containerGenderBoth.setOnClickListener { viewModel.preferredGender(null) }
        // The store opens from the add-gems icon as well as when a gender choice fails for lack of
        // gems.
        requireBinding().imageViewAddGemsIcon.setOnClickListener { StoreGemsBottomSheetFragment.show(this) }
        // This listener also fires when the blur observer below sets isChecked to a different
        // value, so the restored value is passed back to switchBlurOption too.
        requireBinding().switchVideoBlurEffect.setOnCheckedChangeListener { _, enabled ->
            viewModel.switchBlurOption(enabled)
        }
        registerEvents()
    }

    private fun registerEvents() {
        viewModel.preferencesState.observe(viewLifecycleOwner) {
            when (it) {
                is PreferencesState.PreferencesUpdated -> {
                    updatePreferredGender(it.preference.gender)
                }
            }
        }

        viewModel.gemsState.observe(viewLifecycleOwner) {
            when(it) {
                is GemsState.GemsCountUpdated -> {
                    updateGemsCount(it.gemsCount)
                }
            }
        }

        viewModel.genderSelectionState.observe(viewLifecycleOwner) {
            when (it) {
                is GenderSelectState.ErrorNoGems -> {
                    StoreGemsBottomSheetFragment.show(this)
                }
                // Nothing to redraw on success, because InProgress has already shown the chosen
                // gender.
                GenderSelectState.Success -> {
                }
                is GenderSelectState.InProgress -> {
                    updatePreferredGender(it.gender)
                }
                is GenderSelectState.Failure -> {
                    // Puts the selection back to the gender that was active before the request.
                    updatePreferredGender(it.originalGender)
                    showToast("Something went wrong ... TODO error state?")
                }
            }
        }

        // An emission is applied only while the switch is disabled; enabling it here means later
        // emissions are ignored unless it is disabled again, so they do not overwrite the user's
        // own toggles.
        viewModel.blurActiveState.observe(viewLifecycleOwner) { blurActivated ->
            val videoBlurEffectSwitch = requireBinding().switchVideoBlurEffect
            if (!videoBlurEffectSwitch.isEnabled) {
                videoBlurEffectSwitch.isChecked = blurActivated
                videoBlurEffectSwitch.isEnabled = true
            }
        }
    }

    private fun updateGemsCount(gemsCount: Int) {
        requireBinding().textViewGemsCount.text = "$gemsCount"
    }

    /**
     * For example FEMALE selects only the Female container and null selects only Both. Each label
     * is restyled right after its container's flag changes, since updateSelectedText reads the
     * label's own isSelected state.
     */
    private fun updatePreferredGender(gender: UserGender?) {
        requireBinding().containerGenderFemale.isSelected = gender == UserGender.FEMALE
        requireBinding().textViewFemale.updateSelectedText()
        requireBinding().containerGenderMale.isSelected = gender == UserGender.MALE
        requireBinding().textViewMale.updateSelectedText()
        requireBinding().containerGenderBoth.isSelected = gender == null
        requireBinding().textViewBoth.updateSelectedText()
    }

    /**
     * Selected labels get the yellow gradient; all others are reset with white.
     */
    private fun TextView.updateSelectedText() {
        if (isSelected) {
            applyYellowGradient()
        } else {
            cleanGradient(R.color.white)
        }
    }
}
