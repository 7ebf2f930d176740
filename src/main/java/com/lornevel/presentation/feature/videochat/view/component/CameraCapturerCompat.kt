package com.lornevel.presentation.feature.videochat.view.component

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.twilio.video.VideoCapturer

/**
 * The capturer handed to the local video track. It picks the device camera whose lens faces the
 * way the source asks and switches between the front and back camera.
 */
class CameraCapturerCompat(context: Context, source: Source) : VideoCapturer {

    enum class Source {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    /**
     * The first camera id for each lens facing; a source the device has no camera for is absent.
     */
    private val cameraIds: Map<Source, String> = findCameraIds(context)

    var cameraSource: Source = source
        private set

    /**
     * The camera being captured; null while stopped or when the device has no camera for the source.
     */
    private var capturedCameraId: String? = null

    fun isInitialized(): Boolean = capturedCameraId != null

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        capturedCameraId = cameraIds[cameraSource]
    }

    override fun stopCapture() {
        capturedCameraId = null
    }

    /**
     * Stays on the current camera when the device has no camera facing the other way.
     */
    fun switchCamera() {
        val otherSource = if (cameraSource == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA
        val otherCameraId = cameraIds[otherSource] ?: return
        cameraSource = otherSource
        if (capturedCameraId != null) {
            capturedCameraId = otherCameraId
        }
    }

    private fun findCameraIds(context: Context): Map<Source, String> {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val ids = mutableMapOf<Source, String>()
        cameraManager.cameraIdList.forEach { cameraId ->
            when (cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING)) {
                CameraCharacteristics.LENS_FACING_FRONT -> ids.putIfAbsent(Source.FRONT_CAMERA, cameraId)
                CameraCharacteristics.LENS_FACING_BACK -> ids.putIfAbsent(Source.BACK_CAMERA, cameraId)
            }
        }
        return ids
    }
}
