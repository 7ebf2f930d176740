/*
 * Turns Twilio Video room events into calls on three caller-supplied lambdas. connectToRoom opens
 * the connection with this object as the listener and keeps the returned Room. Later callbacks
 * report the local participant once connected, and null when the connection fails or ends. They
 * also forward each remote participant that joins or leaves. Recording, reconnecting and
 * reconnected events only log or do nothing.
 */
package com.lornevel.presentation.feature.videochat.view.component

import android.content.Context
import com.twilio.video.AudioCodec
import com.twilio.video.EncodingParameters
import com.twilio.video.H264Codec
import com.twilio.video.IsacCodec
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.VideoCodec
import com.twilio.video.ktx.Video
import timber.log.Timber

class RoomHelper(
    private val updateLocalParticipant: (LocalParticipant?) -> Unit,
    private val addRemoteParticipant: (RemoteParticipant) -> Unit,
    private val removeRemoteParticipant: (RemoteParticipant) -> Unit
) : Room.Listener {

    /**
     * Set by connectToRoom and cleared in onConnectFailure and onDisconnected; VideoInstanceHelper
     * disconnects it in onDestroy.
     */
    var room: Room? = null
    private val audioCodec: AudioCodec = IsacCodec()
    private val videoCodec: VideoCodec = H264Codec()

    override fun onRecordingStarted(room: Room) {
        Timber.tag(this.javaClass.simpleName).v("onRecordingStarted")
    }

    override fun onRecordingStopped(room: Room) {
        Timber.tag(this.javaClass.simpleName).v("onRecordingStopped")
    }

    fun connectToRoom(
        roomName: String,
        accessToken: String,
        context: Context,
        localAudioTrack: LocalAudioTrack,
        localVideoTrack: LocalVideoTrack,
        encodingParameters: EncodingParameters
    ) {
        // Video.connect returns the Room at once, and the outcome arrives later through
        // onConnected or onConnectFailure on this listener; exactly one audio and one video track
        // are offered, and remote tracks are subscribed to automatically.
        room = Video.connect(context, accessToken, this) {
            roomName(roomName)
            audioTracks(listOf(localAudioTrack))
            videoTracks(listOf(localVideoTrack))
            preferAudioCodecs(listOf(audioCodec))
            preferVideoCodecs(listOf(videoCodec))
            encodingParameters(encodingParameters)
            enableAutomaticSubscription(true)
        }
    }

    override fun onConnectFailure(room: Room, e: TwilioException) {
        Timber.tag(this.javaClass.simpleName).e(e, "onConnectFailure")
        updateLocalParticipant(null)
        this.room = null
    }

    override fun onReconnected(room: Room) = Unit

    override fun onReconnecting(room: Room, twilioException: TwilioException) = Unit

    override fun onConnected(room: Room) {
        updateLocalParticipant(room.localParticipant)
        // Only the first participant already in the room is handed on at connect time; anyone
        // joining later arrives through onParticipantConnected.
        room.remoteParticipants.firstOrNull()?.let { addRemoteParticipant(it) }
    }

    override fun onDisconnected(room: Room, e: TwilioException?) {
        // Every remaining remote participant is removed before the local participant is cleared,
        // so the caller is left holding no participant state.
        room.remoteParticipants.forEach { removeRemoteParticipant(it) }
        updateLocalParticipant(null)
        this.room = null
    }


    override fun onParticipantConnected(room: Room, participant: RemoteParticipant) {
        addRemoteParticipant(participant)
    }

    override fun onParticipantDisconnected(room: Room, participant: RemoteParticipant) {
        removeRemoteParticipant(participant)
    }
}
