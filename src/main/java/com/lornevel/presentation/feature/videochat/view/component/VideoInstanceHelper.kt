/*
 * Owns the local camera, microphone and audio routing for a video call, and wires them to
 * RoomHelper and ParticipantHelper. Construction creates both local tracks, and connectToRoom
 * hands them to RoomHelper. RoomHelper's callbacks store the local participant and pass remote
 * participants to ParticipantHelper. ParticipantHelper's connect and disconnect lambdas move the
 * local preview between the two views, reset mirroring, and start or stop audio switching. The
 * host must call onPause, onResume and onDestroy in step with its lifecycle, since onPause
 * releases the video track and onResume rebuilds it.
 */
package com.lornevel.presentation.feature.videochat.view.component

import android.content.Context
import com.lornevel.presentation.feature.videochat.view.component.CameraCapturerCompat.Source
import com.lornevel.presentation.feature.videochat.view.component.CameraCapturerCompat.Source.BACK_CAMERA
import com.lornevel.presentation.feature.videochat.view.component.CameraCapturerCompat.Source.FRONT_CAMERA
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.video.EncodingParameters
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.VideoTextureView
import com.twilio.video.VideoView
import com.twilio.video.ktx.createLocalAudioTrack
import com.twilio.video.ktx.createLocalVideoTrack
import timber.log.Timber

class VideoInstanceHelper(
    private val context: Context,
    private val primaryVideoView: VideoView,
    private val thumbnailVideoView: VideoTextureView,
    private val onParticipantConnected: () -> Unit,
    private val onParticipantDisconnected: () -> Unit,
) {

    private val cameraCapturerCompat = CameraCapturerCompat(context, FRONT_CAMERA)
    private var localAudioTrack: LocalAudioTrack? = null
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * AudioSwitch prefers devices in list order, so a Bluetooth headset wins over a wired one, and
     * both win over the speakerphone.
     */
    private val audioSwitch = AudioSwitch(
        context = context,
        preferredDeviceList = listOf(
            AudioDevice.BluetoothHeadset::class.java,
            AudioDevice.WiredHeadset::class.java,
            AudioDevice.Speakerphone::class.java
        )
    )

    private var localParticipant: LocalParticipant? = null
    /**
     * These lambdas read remoteParticipantHelper only when RoomHelper invokes them after
     * connectToRoom, by which time the later-declared property has been initialised.
     */
    private val roomHelper = RoomHelper(
        updateLocalParticipant = { localParticipant = it },
        addRemoteParticipant = { remoteParticipantHelper.addRemoteParticipant(it) },
        removeRemoteParticipant = { remoteParticipantHelper.removeRemoteParticipant(it) }
    )

    private fun getEncodingParameters(): EncodingParameters {
        return EncodingParameters(0, 0)
    }

    // Toggling twice re-applies the current mirror state to each view
    private fun repairMirroring() {
        primaryVideoView.mirror = !primaryVideoView.mirror
        primaryVideoView.mirror = !primaryVideoView.mirror
        thumbnailVideoView.mirror = !thumbnailVideoView.mirror
        thumbnailVideoView.mirror = !thumbnailVideoView.mirror
    }

    /**
     * Runs between the roomHelper and remoteParticipantHelper initialisers, so neither step may
     * use remoteParticipantHelper.
     */
    init {
        createAudioAndVideoTracks()
        repairMirroring()
    }

    private val remoteParticipantHelper = ParticipantHelper(
        primaryVideoView = primaryVideoView,
        onConnect = {
            showThumbnailVideo()
            primaryVideoView.clearImage()
            updateVideoMirror(cameraCapturerCompat.cameraSource)
            onParticipantConnected()
            startAudioSwitch()
        },
        onDisconnect = {
            stopAudioSwitch()
            onParticipantDisconnected()
            showPrimaryVideo()
            updateVideoMirror(cameraCapturerCompat.cameraSource)
        }
    )

    fun isCameraInitialized(): Boolean = cameraCapturerCompat.isInitialized()

    fun showThumbnailVideo() {
        localVideoTrack?.removeSink(primaryVideoView)
        localVideoTrack?.addSink(thumbnailVideoView)
    }

    fun showPrimaryVideo() {
        localVideoTrack?.addSink(primaryVideoView)
        localVideoTrack?.removeSink(thumbnailVideoView)
    }

    private fun startAudioSwitch() {
        Timber.tag(this.javaClass.simpleName).v("Audio devices [start]")
        audioSwitch.start { audioDevices, device ->
            Timber.tag(this.javaClass.simpleName).v("Audio devices [$audioDevices]")
            Timber.tag(this.javaClass.simpleName).v("Audio devices selected [$device]")
        }
        // start registers a listener that only logs the device list and the selection; activate
        // then routes call audio to the selected device.
        audioSwitch.activate()
    }

    private fun stopAudioSwitch() {
        Timber.tag(this.javaClass.simpleName).v("Audio devices [stop]")
        audioSwitch.stop()
        audioSwitch.deactivate()
    }

    private fun updateVideoMirror(cameraSource: Source) {
        when (cameraSource) {
            FRONT_CAMERA -> {
                thumbnailVideoView.mirror = true
                primaryVideoView.mirror = true
            }
            BACK_CAMERA -> {
                thumbnailVideoView.mirror = false
                // Example: the back camera with nobody connected leaves both views unmirrored;
                // once someone joins, the primary view mirrors.
                primaryVideoView.mirror = remoteParticipantHelper.isParticipantConnected()
            }
            else -> Unit
        }
    }

    fun switchCamera() {
        val cameraSource = cameraCapturerCompat.cameraSource
        when (cameraSource) {
            // Mirroring is set for the camera being switched to, the opposite of the current
            // source, before the capturer actually switches.
            FRONT_CAMERA -> updateVideoMirror(BACK_CAMERA)
            BACK_CAMERA -> updateVideoMirror(FRONT_CAMERA)
            else -> Unit
        }
        cameraCapturerCompat.switchCamera()
    }

    private fun createAudioAndVideoTracks() {
        localAudioTrack = createLocalAudioTrack(context, true)
        localVideoTrack = createLocalVideoTrack(context, true, cameraCapturerCompat)
    }

    fun connectToRoom(roomName: String, accessToken: String) {
        // Connects only when both tracks exist; after onPause has released the video track, this
        // does nothing until onResume creates a new one.
        localVideoTrack?.let { localVideoTrack ->
            localAudioTrack?.let { localAudioTrack ->
                roomHelper.connectToRoom(
                    roomName = roomName,
                    accessToken = accessToken,
                    context = context,
                    localAudioTrack = localAudioTrack,
                    localVideoTrack = localVideoTrack,
                    encodingParameters = getEncodingParameters()
                )
            }
        }
    }

    fun onPause() {
        // The track is unpublished before it is released; the audio track is only disabled, not
        // released.
        localVideoTrack?.let { localParticipant?.unpublishTrack(it) }
        updateMicrophone(false)
        cameraCapturerCompat.isInitialized()
        localVideoTrack?.release()
        localVideoTrack = null
    }

    private fun updateMicrophone(isEnabled: Boolean) {
        localAudioTrack?.enable(isEnabled)
    }

    fun onResume() {
        // A connected remote participant sends the preview to the thumbnail.
        localVideoTrack = localVideoTrack ?: createLocalVideoTrack(context, true, cameraCapturerCompat)
        if (remoteParticipantHelper.isParticipantConnected()) {
            localVideoTrack?.addSink(thumbnailVideoView)
        } else {
            localVideoTrack?.addSink(primaryVideoView)
        }
        // Both calls are skipped until RoomHelper has reported a local participant, so before
        // connecting, onResume only restores the preview and the microphone.
        localVideoTrack?.let { localParticipant?.publishTrack(it) }
        localParticipant?.setEncodingParameters(getEncodingParameters())
        updateMicrophone(true)
    }

    fun onDestroy() {
        // Disconnect is requested first, and RoomHelper clears its room and participant when
        // onDisconnected arrives; the tracks are then released and nulled, so a later
        // connectToRoom does nothing.
        roomHelper.room?.disconnect()
        localAudioTrack?.release()
        localVideoTrack?.release()
        localAudioTrack = null
        localVideoTrack = null
    }
}
