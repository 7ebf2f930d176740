/*
 * Copies a SurfaceView's current pixels into a bitmap with PixelCopy and passes the bitmap to the
 * callback, or null on any failure.
 */
package com.lornevel.presentation.codebase.util

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun SurfaceView.takeScreenshot(callback: (Bitmap?) -> Unit) {
    // A zero height returns null at once without allocating a bitmap.
    if (height > 0) {
        val handlerThread = HandlerThread("PixelCopier")
        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            handlerThread.start()
            // The copy completes asynchronously, and its listener runs on the dedicated handler
            // thread, so the callback is not called on the main thread.
            PixelCopy.request(this, bitmap, {
                if (it == PixelCopy.SUCCESS) {
                    callback(bitmap)
                } else {
                    callback(null)
                }
                // The thread is stopped after the callback returns.
                handlerThread.quitSafely()
            }, Handler(handlerThread.looper))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // The thread may already be running if request threw, so it is shut down here too.
            handlerThread.quitSafely()
            callback(null)
        }
    } else {
        callback(null)
    }
}
