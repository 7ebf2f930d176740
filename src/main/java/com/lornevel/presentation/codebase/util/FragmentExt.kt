/*
 * Fragment helpers that show short toasts on the main thread, pad a view by the system-bar insets,
 * and open this app's system settings page.
 */
package com.lornevel.presentation.codebase.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Fragment.showErrorMessage(message: String) {
    // Launching on Dispatchers.Main lets callers use this from any thread; context is read inside
    // the block, so a fragment detached by then shows nothing.
    CoroutineScope(Dispatchers.Main).launch {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Fragment.showToast(message: String) {
    CoroutineScope(Dispatchers.Main).launch {
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Fragment.applyInsets(view: View) {
    // Needs the fragment's view to exist, so call it after onCreateView; it replaces any earlier
    // listener on the same root view.
    ViewCompat.setOnApplyWindowInsetsListener(requireView().rootView) { _, insets ->
        // 시스템 바의 인셋을 가져옵니다.
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 전달된 뷰에 인셋을 적용하여 패딩을 설정합니다.
        view.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )
        // Returning the insets unconsumed lets child views still receive them.
        insets // 인셋을 반환합니다.
    }
}

fun Fragment.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // A "package" URI with this app's package name selects this app's details screen.
        data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(this)
    }
}
