/*
 * Sets a background resource and fades the view to half opacity over 500 ms, then to fully
 * transparent over another 500 ms, so the view ends invisible.
 */
package com.lornevel.presentation.codebase.util

import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes

fun View.animateBackgroundColor(@DrawableRes animationBgColor: Int) {
    setBackgroundResource(animationBgColor)
    animate().run {
        interpolator = LinearInterpolator()
        duration = 500
        alpha(0.5f)
        withEndAction {
            animate().run {
                // Alpha is set to 0.5 before the second fade so that fade starts from the
                // midpoint.
                this@animateBackgroundColor.alpha = 0.5f
                interpolator = LinearInterpolator()
                duration = 500
                alpha(0f)
                start()
            }
        }
        start()
    }
}
