// Stand-in for Twilio Video's Kotlin extensions (com.twilio:video-android-ktx), over the Twilio Video
// stand-in in com.twilio.video: no media engine, rooms kept by name in this process.
package com.twilio.video.ktx

import android.content.Context
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.VideoCapturer

object Video {
    /** Connects to the room the builder names; onConnected follows on the main thread. */
    fun connect(
        context: Context,
        token: String,
        roomListener: Room.Listener,
        optionsBuilder: ConnectOptions.Builder.() -> Unit = {},
    ): Room = Room.connect(ConnectOptions.Builder(token).apply(optionsBuilder).build(), roomListener)
}

fun createLocalAudioTrack(context: Context, enabled: Boolean): LocalAudioTrack? = LocalAudioTrack(enabled)

fun createLocalVideoTrack(context: Context, enabled: Boolean, videoCapturer: VideoCapturer): LocalVideoTrack? =
    LocalVideoTrack(videoCapturer, enabled)
