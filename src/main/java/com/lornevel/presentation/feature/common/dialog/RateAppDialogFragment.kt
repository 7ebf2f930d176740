/*
 * Asks the user to rate the app and tells the host fragment which button was pressed. show()
 * checks that the host implements RateAppDialogCallback and attaches the dialog to its
 * childFragmentManager. Each button casts the parent fragment to that callback, reports, then
 * dismisses.
 */
package com.lornevel.presentation.feature.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornevel.presentation.codebase.view.BaseBindingDialogFragment
import com.lornevel.presentation.codebase.view.BaseDialogFragment
import com.lornevel.presentation.databinding.DialogRateAppBinding

class RateAppDialogFragment : BaseBindingDialogFragment<DialogRateAppBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back and outside taps cannot close it, so every exit goes through one of the two
        // callbacks.
        isCancelable = false

        requireBinding().buttonConfirm.setOnClickListener {
            (requireParentFragment() as RateAppDialogCallback).actionConfirmed()
            dismiss()
        }
        requireBinding().buttonClose.setOnClickListener {
            (requireParentFragment() as RateAppDialogCallback).actionDeclined()
            dismiss()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRateAppBinding {
        return DialogRateAppBinding.inflate(inflater, container, false)
    }

    /**
     * Parent fragment must have childFragmentManager
     */
    companion object {
        fun show(fragment: Fragment) {
            // The check here lets the casts in the click listeners assume the parent implements
            // the callback.
            if (fragment !is RateAppDialogCallback) throw IllegalStateException("Fragment has to implement RateAppDialogCallback interface")

            val dialog = RateAppDialogFragment()
            dialog.show(fragment.childFragmentManager, BaseDialogFragment.TAG)
        }
    }

    interface RateAppDialogCallback {
        fun actionConfirmed()
        fun actionDeclined()
    }
}
