// Stand-in for Firebase ML Vision (firebase-ml-vision), not the real SDK: no face model runs here. See
// FirebaseVisionFaceDetector for what the detector reports.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions

class FirebaseVision private constructor() {

    fun getVisionFaceDetector(options: FirebaseVisionFaceDetectorOptions): FirebaseVisionFaceDetector = FirebaseVisionFaceDetector()

    companion object {
        private val instance = FirebaseVision()

        @JvmStatic
        fun getInstance(): FirebaseVision = instance
    }
}
