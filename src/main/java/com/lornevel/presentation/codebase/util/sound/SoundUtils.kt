/*
 * Plays a sound once from a fragment, creating a new player for each call and releasing it when
 * playback finishes.
 */
package com.lornevel.presentation.codebase.util.sound

import android.media.MediaPlayer

import androidx.fragment.app.Fragment

fun Fragment.playSound(sound: OmggSound) {
    context?.let {
        MediaPlayer.create(it, sound.resourceId).also { sound ->
            sound.setOnCompletionListener { player -> player.release() }
            sound.start()
        }
    }
}
