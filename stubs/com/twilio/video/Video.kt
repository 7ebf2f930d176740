// Stand-in for Twilio Video (com.twilio:video-android), whose media engine is native code that can't
// run here. No media flows and nothing is rendered: rooms are kept by name (or by the room the access token grants) in this process, so
// participants connecting to the same room name see each other, and room events arrive on the main
// thread as the SDK delivers them.
package com.twilio.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.TextureView

class TwilioException(val code: Int, message: String) : Exception(message)

abstract class AudioCodec(val name: String)
class IsacCodec : AudioCodec("ISAC")
abstract class VideoCodec(val name: String)
class H264Codec : VideoCodec("H264")

class EncodingParameters(val maxAudioBitrate: Int, val maxVideoBitrate: Int)

/** Receives a video track's frames (none flow in this stand-in). */
interface VideoSink

/** A camera or other frame source for a local video track, started while the track lives. */
interface VideoCapturer {
    fun startCapture(width: Int, height: Int, framerate: Int)
    fun stopCapture()
}

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs), VideoSink {
    var mirror = false

    fun clearImage() = Unit
}

class VideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), VideoSink {
    var mirror = false
}

class LocalAudioTrack internal constructor(enabled: Boolean) {
    @Volatile
    var isEnabled = enabled
        private set

    fun enable(enabled: Boolean) {
        isEnabled = enabled
    }

    fun release() {
        isEnabled = false
    }
}

class LocalVideoTrack internal constructor(private val capturer: VideoCapturer, enabled: Boolean) {
    private val sinks = mutableSetOf<VideoSink>()
    private var capturing = enabled

    init {
        if (enabled) capturer.startCapture(640, 480, 30)
    }

    fun addSink(videoSink: VideoSink) {
        sinks += videoSink
    }

    fun removeSink(videoSink: VideoSink) {
        sinks -= videoSink
    }

    fun release() {
        sinks.clear()
        if (capturing) capturer.stopCapture()
        capturing = false
    }
}

class LocalParticipant internal constructor(published: List<LocalVideoTrack>) {
    private val videoTracks = published.toMutableList()
    private var encodingParameters: EncodingParameters? = null

    fun publishTrack(localVideoTrack: LocalVideoTrack): Boolean =
        localVideoTrack !in videoTracks && videoTracks.add(localVideoTrack)

    fun unpublishTrack(localVideoTrack: LocalVideoTrack): Boolean = videoTracks.remove(localVideoTrack)

    fun setEncodingParameters(encodingParameters: EncodingParameters) {
        this.encodingParameters = encodingParameters
    }
}

/** Another connection to the same room, as this one sees it. */
class RemoteParticipant internal constructor()

/** What a connection asks for; the codecs, encoding and subscription choices have no effect here. */
class ConnectOptions private constructor(
    internal val roomName: String,
    internal val videoTracks: List<LocalVideoTrack>,
    accessToken: String,
) {
    /** A token that grants one room (a JWT-style payload with "room") joins that room, whatever name is asked. */
    internal val room: String = runCatching {
        val payload = String(android.util.Base64.decode(accessToken.split('.')[1], android.util.Base64.URL_SAFE))
        org.json.JSONObject(payload).optString("room").ifEmpty { null }
    }.getOrNull() ?: roomName

    class Builder(private val accessToken: String) {
        private var roomName = ""
        private var videoTracks = emptyList<LocalVideoTrack>()

        fun roomName(roomName: String) = apply { this.roomName = roomName }
        fun audioTracks(audioTracks: List<LocalAudioTrack>) = this
        fun videoTracks(videoTracks: List<LocalVideoTrack>) = apply { this.videoTracks = videoTracks }
        fun preferAudioCodecs(codecs: List<AudioCodec>) = this
        fun preferVideoCodecs(codecs: List<VideoCodec>) = this
        fun encodingParameters(parameters: EncodingParameters) = this
        fun enableAutomaticSubscription(enable: Boolean) = this
        fun build() = ConnectOptions(roomName, videoTracks.toList(), accessToken)
    }
}

class Room private constructor(private val options: ConnectOptions, private val listener: Listener) {
    val name: String get() = options.roomName

    interface Listener {
        fun onConnected(room: Room)
        fun onConnectFailure(room: Room, twilioException: TwilioException)
        fun onReconnecting(room: Room, twilioException: TwilioException)
        fun onReconnected(room: Room)
        fun onDisconnected(room: Room, twilioException: TwilioException?)
        fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onRecordingStarted(room: Room)
        fun onRecordingStopped(room: Room)
    }

    private enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    private var state = State.CONNECTING

    /** How this connection appears to the others in the room. */
    private val asRemote = RemoteParticipant()

    private val remotes = mutableListOf<RemoteParticipant>()

    /** Set once connected, cleared after onDisconnected. */
    var localParticipant: LocalParticipant? = null
        private set

    /** The others in the room; still listed during onDisconnected. */
    val remoteParticipants: List<RemoteParticipant>
        get() = remotes.toList()

    private fun join() = main().post {
        if (state != State.CONNECTING) return@post
        state = State.CONNECTED
        localParticipant = LocalParticipant(options.videoTracks)
        val present = rooms.getOrPut(options.room) { mutableListOf() }
        remotes += present.map { it.asRemote }
        present.toList().forEach { other ->
            other.remotes += asRemote
            other.listener.onParticipantConnected(other, asRemote)
        }
        present += this
        listener.onConnected(this)
    }

    fun disconnect() {
        main().post {
            if (state == State.DISCONNECTED) return@post
            state = State.DISCONNECTED
            rooms[options.room]?.let { present ->
                present -= this
                if (present.isEmpty()) rooms -= options.room
                present.toList().forEach { other ->
                    other.remotes -= asRemote
                    other.listener.onParticipantDisconnected(other, asRemote)
                }
            }
            closed(null)
        }
    }

    private fun closed(twilioException: TwilioException?) {
        listener.onDisconnected(this, twilioException)
        remotes.clear()
        localParticipant = null
    }

    internal companion object {
        private fun main() = Handler(Looper.getMainLooper())

        /** Connected rooms by name; touched only on the main thread. */
        private val rooms = mutableMapOf<String, MutableList<Room>>()

        fun connect(options: ConnectOptions, listener: Listener): Room =
            Room(options, listener).also { it.join() }

        /** The server completes the room: every connection still in it is disconnected, the others still listed. */
        fun complete(roomName: String) = main().post {
            rooms.remove(roomName)?.forEach { it.state = State.DISCONNECTED; it.closed(TwilioException(53118, "Room completed")) }
        }
    }
}
