/*
 * Shows a dialog with a description, a confirm button and a close button, and reports confirmation
 * back to the fragment that opened it. The companion show() packs the texts and an action tag into
 * the arguments and attaches the dialog to the caller's child fragment manager, so the caller
 * becomes the parent fragment. On confirm, the listener hands that tag to the parent through
 * ConfirmDialogCallback and then dismisses, while close only dismisses.
 */
package com.lornevel.presentation.feature.permissions.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.DialogPermissionCheckBinding

class PermissionInfoDialogFragment: BaseBindingDialogFragment<DialogPermissionCheckBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogPermissionCheckBinding.inflate(
        inflater,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWidthToMatchParent()
        with(requireBinding()) {
            buttonConfirm.text =
                requireArguments().getString(ARG_CONFIRM_BUTTON)
            textViewDescription.text =
                requireArguments().getString(ARG_DESCRIPTION)
            // The cast works because show() checked that the caller implements the callback and
            // attached the dialog to that caller's childFragmentManager; the tag is always present
            // in arguments built by show().
            buttonConfirm.setOnClickListener {
                (requireParentFragment() as ConfirmDialogCallback).actionConfirmed(
                    requireArguments().getString(
                        ARG_ACTION_TAG
                    )!!
                )
                dismiss()
            }
            buttonClose.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {

        private const val ARG_DESCRIPTION = "arg_description"

        private const val ARG_CONFIRM_BUTTON = "arg_confirm_button"

        private const val ARG_ACTION_TAG = "arg_action_tag"

        fun show(
            description: String,
            confirmButtonText: String,
            fragment: Fragment,
            actionTag: String = "confirmAction"
        ) {
            // Checked before the dialog is created, so a caller without the callback fails here
            // with IllegalStateException rather than later, when the confirm button is tapped.
            if (fragment is ConfirmDialogCallback) {
                PermissionInfoDialogFragment().apply {
                    arguments = bundleOf(
                        ARG_DESCRIPTION to description,
                        ARG_CONFIRM_BUTTON to confirmButtonText,
                        ARG_ACTION_TAG to actionTag
                    )
                }.show(
                    fragment.childFragmentManager, BaseDialogFragment.TAG
                )
            } else throw IllegalStateException("Fragment has to implement ConfirmDialogCallback interface")
        }
    }

    interface ConfirmDialogCallback {
        fun actionConfirmed(actionTag: String)
    }
}
