/*
 * Shows a confirm-or-close dialog as a child of a host fragment and reports a confirm back to that
 * host by action tag. show() checks that the host implements ConfirmDialogCallback, packs
 * description, button text and tag into the arguments, and adds the dialog to the host's
 * childFragmentManager. onViewCreated reads those arguments back, and the confirm button casts
 * requireParentFragment() to the callback. This cast holds only because show() is the entry point.
 */
package com.lornevel.presentation.feature.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.DialogConfirmActionBinding

class ConfirmDialogFragment : BaseBindingDialogFragment<DialogConfirmActionBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWidthToMatchParent()

        // Text comes from arguments rather than constructor fields, so it survives recreation of
        // the fragment.
        requireBinding().buttonConfirm.text = requireArguments().getString(ARG_CONFIRM_BUTTON)
        requireBinding().textViewDescription.text = requireArguments().getString(ARG_DESCRIPTION)

        // The callback runs before dismiss, while the parent fragment is still reachable; the tag
        // is never null here because show() always puts one.
        requireBinding().buttonConfirm.setOnClickListener {
            (requireParentFragment() as ConfirmDialogCallback).actionConfirmed(requireArguments().getString(ARG_ACTION_TAG)!!)
            dismiss()
        }
        requireBinding().buttonClose.setOnClickListener {
            dismiss()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogConfirmActionBinding {
        return DialogConfirmActionBinding.inflate(inflater, container, false)
    }

    /**
     * Actions can be identified by tag if one [ConfirmDialogFragment] is used for multiple actions
     *
     * Parent fragment must have childFragmentManager
     */
    companion object {
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_CONFIRM_BUTTON = "arg_confirm_button"
        private const val ARG_ACTION_TAG = "arg_action_tag"

        fun show(description : String, confirmButtonText : String, fragment: Fragment, actionTag : String = "confirmAction") {
            // Failing here surfaces a missing callback at show time instead of as a
            // ClassCastException on the first click.
            if (fragment !is ConfirmDialogCallback) throw IllegalStateException("Fragment has to implement ConfirmDialogCallback interface")

            val dialog = ConfirmDialogFragment()
            dialog.arguments = bundleOf(ARG_DESCRIPTION to description, ARG_CONFIRM_BUTTON to confirmButtonText, ARG_ACTION_TAG to actionTag)

            // Adding to the child manager is what makes the host the dialog's parent fragment for
            // the later cast.
            dialog.show(fragment.childFragmentManager, BaseDialogFragment.TAG)
        }
    }

    interface ConfirmDialogCallback {
        fun actionConfirmed(actionTag : String)
    }

}
