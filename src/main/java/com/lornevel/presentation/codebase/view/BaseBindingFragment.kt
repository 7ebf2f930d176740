/*
 * Fragment base whose view comes from inflateBinding rather than from layoutId, which is only
 * forwarded to BaseFragment; the binding is held from onCreateView until onDestroyView nulls it
 * after the superclass runs.
 */
package com.lornevel.presentation.codebase.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<B : ViewBinding>(
    @LayoutRes override val layoutId: Int
) : BaseFragment(layoutId), BaseBindingScreen<B> {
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
