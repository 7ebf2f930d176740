/*
 * Bottom sheet base that builds its view through BaseBindingScreen: onCreateView stores the
 * inflated binding and returns its root, and onDestroyView clears it after super, so
 * requireBinding fails once the view is gone.
 */
package com.lornevel.presentation.codebase.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingBottomSheetDialogFragment<B : ViewBinding> : BaseBottomSheetDialogFragment(), BaseBindingScreen<B> {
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
