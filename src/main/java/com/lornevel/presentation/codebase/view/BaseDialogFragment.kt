/*
 * Dialog base that, once the view exists, resizes the dialog window to full width and either full
 * or wrapped height, with a transparent background.
 */
package com.lornevel.presentation.codebase.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    companion object {
        val TAG = this::class.java.toString()
    }

    open val isFullScreen = false

    fun setupWidthToMatchParent() {
        dialog?.let {
            val window = it.window
            window?.let {
                it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (isFullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The transparent window background leaves the layout's own drawing as the only
                // visible frame.
                it.setBackgroundDrawableResource(android.R.color.transparent)
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because DialogFragment has created its dialog by onViewCreated, so the
        // window is available to resize.
        setupWidthToMatchParent()
    }
}
