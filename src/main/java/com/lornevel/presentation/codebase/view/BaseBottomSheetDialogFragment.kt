/*
 * Bottom sheet base that can open already expanded and report its lifetime to a parent fragment.
 * onCreateDialog builds a BottomSheetDialog and, when isFullExpanded is set, adds a show listener
 * that expands the sheet and can also stretch it to full height. onViewCreated and onDestroy call
 * onDialogOpened and onDialogClosed on a parent fragment that implements BottomSheetCallback.
 */
package com.lornevel.presentation.codebase.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG = this::class.java.toString()
    }

    /**
     * Only read inside the isFullExpanded branch, so it has no effect unless isFullExpanded is
     * also true.
     */
    open val isFullscreen = false

    open val isFullExpanded = false

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        setupDialog(dialog)
        return dialog
    }

    private fun setupDialog(dialog: Dialog) {
        if (isFullExpanded) {
            // The sheet view is looked up when the dialog is shown, after its content has been
            // set, rather than while the dialog is being built.
            dialog.setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                val bottomSheet = bottomSheetDialog
                    .findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from<View>(it)
                    if (isFullscreen) {
                        // Skipping the collapsed state makes a downward drag hide the sheet
                        // instead of stopping at the peek height.
                        behavior.skipCollapsed = true
                        setupFullHeight(it)
                    }
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = parentFragment
        // Nothing is sent when there is no parent fragment or when the parent does not implement
        // BottomSheetCallback.
        if (parent != null && parent is BottomSheetCallback) {
            parent.onDialogOpened()
        }
    }

    override fun onDestroy() {
        val parent = parentFragment
        if (parent != null && parent is BottomSheetCallback) {
            parent.onDialogClosed()
        }
        super.onDestroy()
    }

    interface BottomSheetCallback {
        fun onDialogOpened()
        fun onDialogClosed()
    }
}
