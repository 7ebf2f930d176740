/*
 * Dialog counterpart of the binding bases: the binding is created and stored in onCreateView and
 * cleared in onDestroyView, so it only exists while the dialog's view does.
 */
package com.lornevel.presentation.codebase.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialogFragment<B : ViewBinding> : BaseDialogFragment(), BaseBindingScreen<B> {
    override var binding: B? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateViewInternal(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
