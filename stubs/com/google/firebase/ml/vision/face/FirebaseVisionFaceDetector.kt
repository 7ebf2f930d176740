// Stand-in for the ML Vision face detector (firebase-ml-vision), not the real SDK: no face model runs here, so every
// image holds the number of faces that the system property "firebase.vision.faces" gives, one by default.
package com.google.firebase.ml.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage

class FirebaseVisionFaceDetector internal constructor() {

    fun detectInImage(image: FirebaseVisionImage): Task<List<FirebaseVisionFace>> {
        val count = System.getProperty("firebase.vision.faces", "1").toInt()
        return Tasks.forResult(List(count) { FirebaseVisionFace() })
    }
}

class FirebaseVisionFace internal constructor()

class FirebaseVisionFaceDetectorOptions private constructor() {

    class Builder {
        fun build() = FirebaseVisionFaceDetectorOptions()
    }
}
