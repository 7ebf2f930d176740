/*
 * Pairs a screenshot Bitmap with whether a face was found; both cases expose it through the base
 * property.
 */
package com.lornevel.presentation.feature.videochat.state

import android.graphics.Bitmap

sealed class FaceDetectionState(open val screenshot: Bitmap) {
    data class FaceDetected(override val screenshot: Bitmap) : FaceDetectionState(screenshot)
    data class FaceNotDetected(override val screenshot: Bitmap) : FaceDetectionState(screenshot)
}
