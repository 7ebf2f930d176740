/*
 * Navigates only if the current destination declares the action; otherwise, including when there
 * is no current destination, it does nothing.
 */
package com.lornevel.presentation.codebase.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.navigation.NavController

fun NavController.safeNavigate(@IdRes actionId: Int, args: Bundle = bundleOf()) {
    currentDestination?.getAction(actionId)?.run { navigate(actionId, args) }
}
