package com.lornevel.presentation.feature.videochat.view.component

import com.twilio.video.RemoteParticipant
import com.twilio.video.VideoView

/**
 * Follows the one remote participant of a chat, whose video belongs in the primary view. The first
 * participant to arrive is taken: onConnect runs when it arrives and onDisconnect when it leaves.
 * Others are ignored.
 */
class ParticipantHelper(
    private val primaryVideoView: VideoView,
    private val onConnect: () -> Unit,
    private val onDisconnect: () -> Unit,
) {

    private var remoteParticipant: RemoteParticipant? = null

    fun addRemoteParticipant(remoteParticipant: RemoteParticipant) {
        if (this.remoteParticipant != null) return
        this.remoteParticipant = remoteParticipant
        onConnect()
    }

    fun removeRemoteParticipant(remoteParticipant: RemoteParticipant) {
        if (this.remoteParticipant != remoteParticipant) return
        this.remoteParticipant = null
        onDisconnect()
    }

    fun isParticipantConnected(): Boolean = remoteParticipant != null
}
