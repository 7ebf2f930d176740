/*
 * Shows a two-button dialog whose title and subtitle come from its arguments bundle, covering
 * three gem-shortage cases of a direct call. Each public companion function resolves its own pair
 * of string resources against the caller fragment and passes them to the private show. That
 * function packs the texts into arguments and adds the dialog to the caller's child fragment
 * manager. When the view is created, the dialog reads the texts back. The purchase button opens
 * the gems store and then dismisses the dialog, and the close button only dismisses it.
 */
package com.lornevel.presentation.feature.videochat.view.direct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornevel.presentation.R
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.DialogCallNotEnoughGemsBinding
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment

class DirectCallGemsWarningDialogFragment : BaseBindingDialogFragment<DialogCallNotEnoughGemsBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogCallNotEnoughGemsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWidthToMatchParent()

        requireBinding().textViewTitle.setText(title)
        requireBinding().textViewSubtitle.setText(subtitle)

        requireBinding().buttonPurchaseGems.setOnClickListener {
            // The store sheet gets the parent fragment rather than this dialog, because this
            // dialog is dismissed on the next line.
            StoreGemsBottomSheetFragment.show(requireParentFragment())
            dismiss()
        }
        requireBinding().buttonCloseDialog.setOnClickListener { dismiss() }
    }

    /**
     * requireArguments throws if the dialog was built without a bundle, while a missing key just
     * yields an empty string; both texts are read again on every access.
     */
    private val title: String
        get() = requireArguments().getString(ARG_TITLE, "")

    private val subtitle: String
        get() = requireArguments().getString(ARG_SUBTITLE, "")

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SUBTITLE = "arg_subtitle"

        fun showNotEnoughGemsToCall(fragment: Fragment) {
            val title =
                fragment.getString(R.string.direct_call_warning_not_enough_gems_to_start_call_title)
            val subtitle = fragment.getString(R.string.direct_call_warning_regarge_gems_info_subtitle)
            show(fragment, title, subtitle)
        }

        fun showLastMinuteGems(fragment: Fragment) {
            val title = fragment.getString(R.string.direct_call_warning_last_minute_gems)
            val subtitle =
                fragment.getString(R.string.direct_call_warning_last_minute_gems_subtitle)
            show(fragment, title, subtitle)
        }

        fun showCallTerminatedNoGems(fragment: Fragment) {
            val title = fragment.getString(R.string.direct_call_warning_terminated_no_gems_title)
            val subtitle =
                fragment.getString(R.string.direct_call_warning_terminated_no_gems_subtitle)
            show(fragment, title, subtitle)
        }

        // The texts travel in the arguments bundle rather than constructor fields, so the getters
        // can still read them after the fragment is recreated from saved state.
        private fun show(fragment: Fragment, title: String, subtitle: String) {
            DirectCallGemsWarningDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_TITLE to title,
                        ARG_SUBTITLE to subtitle,
                    )
                }
                .show(fragment.childFragmentManager, BaseDialogFragment.TAG)
        }
    }
}
