/*
 * Shows a dialog where the user types a user name and password and passes them to the login view
 * model shared with the fragment that opened it. The dialog closes right after sending the
 * request, so the login outcome appears in the parent screen.
 */
package com.lornevel.presentation.feature.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.databinding.DialogEmailLoginBinding
import com.lornevel.presentation.feature.login.viewmodel.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EmailLoginDialogFragment : BaseBindingDialogFragment<DialogEmailLoginBinding>() {

    /**
     * Looked up from the parent fragment's scope, so with show() the dialog uses the same
     * LoginViewModel instance that LoginFragment observes, and its events reach that screen.
     */
    private val loginViewModel: LoginViewModel by lazy {
        requireParentFragment().getViewModel()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogEmailLoginBinding {
        return DialogEmailLoginBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWidthToMatchParent()

        requireBinding().buttonConfirm.setOnClickListener {
            // Both fields are sent exactly as typed, and the dialog is dismissed straight after
            // the call without waiting for a result.
            loginViewModel.loginWithEmail(requireBinding().editTextUserName.text.toString(),
                    requireBinding().editTextPassword.text.toString())
            dismiss()
        }

        requireBinding().buttonClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val TAG = "emailLoginDialog"

        /**
         * Attaching to the fragment's childFragmentManager makes that fragment the dialog's
         * parent, which requireParentFragment relies on.
         */
        fun show(fragment: Fragment) {
            EmailLoginDialogFragment().show(fragment.childFragmentManager, TAG)
        }
    }
}
