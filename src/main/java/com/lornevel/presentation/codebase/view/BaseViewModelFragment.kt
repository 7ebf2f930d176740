/*
 * Fragment base that forwards its view model's events to onScreenEvent. After the binding view
 * exists, onViewCreated subscribes to both events and singleEvents with the view lifecycle owner,
 * and each item is cast to E and passed to the subclass handler.
 */
package com.lornevel.presentation.codebase.view

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

abstract class BaseViewModelFragment<B : ViewBinding, E : BaseScreenEvent>(
    @LayoutRes override val layoutId: Int
) : BaseBindingFragment<B>(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEvents()
    }

    private fun registerEvents() {
        viewModel.events.observe(viewLifecycleOwner) { state ->
            onScreenEvent(state as E)
        }
        viewModel.singleEvents.observe(viewLifecycleOwner) { event ->
            onScreenEvent(event as E)
        }
    }

    /**
     * Must be usable by onViewCreated, since registerEvents reads it there.
     */
    abstract val viewModel: BaseScreenEventViewModel<E>

    abstract fun onScreenEvent(event: E)
}
