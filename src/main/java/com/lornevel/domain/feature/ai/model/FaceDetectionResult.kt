/*
 * Holds a single yes/no flag saying whether a face was found.
 */
package com.lornevel.domain.feature.ai.model

data class FaceDetectionResult(val isFaceDetected: Boolean)
