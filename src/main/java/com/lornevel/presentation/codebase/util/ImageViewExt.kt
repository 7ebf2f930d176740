/*
 * Plays a gift's animated image in this ImageView, then clears the drawable three seconds later.
 */
package com.lornevel.presentation.codebase.util

import android.widget.ImageView
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.presentation.feature.common.ext.playGif
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ImageView.showGiftAndHide(gift: Gift) {
    playGif(gift.image)
    CoroutineScope(Dispatchers.IO).launch {
        delay(3000)
        // The delay runs in a new IO scope, so clearing the drawable switches back to Main because
        // views are touched only on the UI thread.
        withContext(Dispatchers.Main) {
            setImageDrawable(null)
        }
    }
}
