/*
 * Shared contract for binding-backed fragments: implementers supply inflateBinding and a binding
 * field, and onCreateViewInternal wires them into onCreateView.
 */
package com.lornevel.presentation.codebase.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

interface BaseBindingScreen<out B : ViewBinding> {
    fun getViewLifecycleOwner(): LifecycleOwner
    var binding: @UnsafeVariance B?

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Throws if called before onCreateViewInternal has run or after onDestroyView has cleared the
     * field.
     */
    fun requireBinding(): B {
        return binding!!
    }

    fun onCreateViewInternal(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)
        return requireBinding().root
    }
}
