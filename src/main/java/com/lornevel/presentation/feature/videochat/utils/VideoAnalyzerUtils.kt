/*
 * Runs on-device face detection on a bitmap and reports only whether at least one face was found.
 * A single detector built with default options is shared by every call. Each call downscales the
 * input, awaits the detection task without blocking, logs the elapsed time, and wraps the outcome
 * in a Result. Any exception becomes an error result, and the scaled copy is recycled afterwards
 * unless it is the caller's own bitmap.
 */
package com.lornevel.presentation.feature.videochat.utils

import android.graphics.Bitmap
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ai.model.FaceDetectionResult
import kotlinx.coroutines.tasks.await
import timber.log.Timber

object VideoAnalyzerUtils {
    private val realTimeOpts: FirebaseVisionFaceDetectorOptions = FirebaseVisionFaceDetectorOptions.Builder().build()
    private val detector: FirebaseVisionFaceDetector = FirebaseVision.getInstance().getVisionFaceDetector(realTimeOpts)

    suspend fun faceDetection(bitmap: Bitmap): Result<FaceDetectionResult>{
        // Downscale to roughly 250 px wide before detection
        val scale = (bitmap.width / 250).coerceAtLeast(1)
        val reducedBitmap = Bitmap.createScaledBitmap(
            bitmap, bitmap.width / scale,
            bitmap.height / scale, false,
        )
        return try {
            val image = FirebaseVisionImage.fromBitmap(reducedBitmap)
            val analyzeStartTime = System.currentTimeMillis()
            // await suspends until the task finishes and rethrows its failure, which the catch
            // below turns into Result.error.
            val results = detector.detectInImage(image).await()
            val hasFaces = results.isNotEmpty()
            val analyzeTime = System.currentTimeMillis() - analyzeStartTime
            Timber.tag(javaClass.simpleName)
            Timber.v("FaceDetection success [hasFaces: $hasFaces] $analyzeTime ms")
            Result.success(FaceDetectionResult(hasFaces))
        } catch (e: Exception) {
            Timber.tag(javaClass.simpleName)
            Timber.v("FaceDetection error")
            e.printStackTrace()
            Result.error(ErrorResult())
        } finally {
            // createScaledBitmap returns the source itself when no scaling is needed
            if (reducedBitmap !== bitmap) {
                reducedBitmap.recycle()
            }
        }
    }
}
