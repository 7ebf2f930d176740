/*
 * Bottom sheet with the app's behaviour rules that stays open until DashboardViewModel reports the
 * rules confirmed. The button only asks the ViewModel to record the confirmation, and the observer
 * started in onViewCreated closes the sheet when isAppBehaviorConfirmed becomes true.
 */
package com.lornevel.presentation.feature.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornevel.presentation.codebase.view.BaseBindingBottomSheetDialogFragment
import com.lornevel.presentation.codebase.view.BaseBottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutUserBehaviorRulesBinding
import com.lornevel.presentation.feature.dashboard.viewmodel.DashboardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UserBehaviorRulesBottomSheet : BaseBindingBottomSheetDialogFragment<LayoutUserBehaviorRulesBinding>() {

    /**
     * sharedViewModel resolves the activity-scoped instance, so the sheet and the dashboard screen
     * share one confirmation state.
     */
    private val viewModel: DashboardViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerEvents()

        // The button does not dismiss the sheet; it closes only once isAppBehaviorConfirmed
        // reports true.
        requireBinding().buttonRulesUnderstand.setOnClickListener {
            viewModel.setAppBehaviorRulesConfirmation()
        }
    }

    private fun registerEvents() {
        // Observing with viewLifecycleOwner stops delivery once the sheet's view is destroyed; a
        // false value leaves the sheet open.
        viewModel.isAppBehaviorConfirmed.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutUserBehaviorRulesBinding {
        return LayoutUserBehaviorRulesBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * No callback check is needed here, since the result flows through the shared ViewModel
         * instead of the parent fragment.
         */
        fun show(fragment: Fragment) {
            UserBehaviorRulesBottomSheet().show(fragment.childFragmentManager, BaseBottomSheetDialogFragment.TAG)
        }
    }

}
