package com.lornevel.presentation.feature.common.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container for a time-limited offer: once the timeout timestamp (epoch milliseconds) is
 * reached, the callback hears of it. Setting a new timestamp replaces the pending one.
 */
class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var callback: Callback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private var timeoutTimestamp: Long? = null

    private val expiry = Runnable {
        timeoutTimestamp = null
        callback?.timeoutExpired()
    }

    fun setTimeoutTimestamp(timestamp: Long) {
        timeoutTimestamp = timestamp
        mainHandler.removeCallbacks(expiry)
        mainHandler.postDelayed(expiry, (timestamp - System.currentTimeMillis()).coerceAtLeast(0))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timeoutTimestamp?.let { setTimeoutTimestamp(it) }
    }

    override fun onDetachedFromWindow() {
        mainHandler.removeCallbacks(expiry)
        super.onDetachedFromWindow()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun timeoutExpired()
    }
}
