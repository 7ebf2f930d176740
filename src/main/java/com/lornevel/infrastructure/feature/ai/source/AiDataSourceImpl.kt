/*
 * Runs two on-device checks on image files and wraps each outcome in a Result: an NSFW score via
 * NSFWHelper, and whether any face is present via a Firebase ML Vision face detector. The detector
 * is built once per instance with default options and reused by every face detection call, and
 * NSFWHelper is initialised in the constructor so it is ready before analyseNsfw runs. Face
 * detection loads a rotated bitmap through FileUtils, shrinks it, then suspends on the detector
 * task. Exceptions thrown while scoring or detecting become Result.error with an empty
 * ErrorResult.
 */
package com.lornevel.infrastructure.feature.ai.source

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.lornevel.data.feature.ai.source.AiDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ai.model.FaceDetectionResult
import com.lornevel.domain.feature.ai.model.NsfwProbability
import com.lornevel.domain.feature.ai.model.NsfwResult
import com.lornevel.infrastructure.feature.ai.nsfw.NSFWHelper
import com.lornevel.infrastructure.feature.file.FileUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import timber.log.Timber

internal class AiDataSourceImpl(context: Context) : AiDataSource {

    private val realTimeOpts: FirebaseVisionFaceDetectorOptions = FirebaseVisionFaceDetectorOptions.Builder()
        .build()
    /**
     * Shared by all faceDetection calls on this instance, so detection options apply uniformly.
     */
    private val detector: FirebaseVisionFaceDetector = FirebaseVision.getInstance().getVisionFaceDetector(realTimeOpts)

    init {
        NSFWHelper.initHelper(context)
    }

    /**
     * Decoding and scoring run on the IO dispatcher; the raw nsfwScore is turned into a domain
     * value by NsfwProbability.resolveProbability.
     */
    override suspend fun analyseNsfw(file: File): Result<NsfwResult> = withContext(Dispatchers.IO) {
        try {
            val origBitmap = BitmapFactory.decodeFile(file.path)
            val nsfwResult = NSFWHelper.getNSFWScore(origBitmap)
            Timber.tag(this.javaClass.simpleName)
            Timber.i("NSFW result [$nsfwResult]")
            Result.success(NsfwResult(NsfwProbability.resolveProbability(nsfwResult.nsfwScore)))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(ErrorResult())
        }
    }

    override suspend fun faceDetection(file: File): Result<FaceDetectionResult> {
        val bitmap = FileUtils.getRotatedBitmapFromFile(file)
        return faceDetection(bitmap)
    }

    private suspend fun faceDetection(bitmap: Bitmap): Result<FaceDetectionResult> {
        // Downscale so the image is at most about 250 px wide before detection
        var sampleSize = bitmap.width / 250
        // Integer division: width 1000 gives 4 and a 250 px copy, width 600 gives 2 and 300 px,
        // and any width under 250 gives 0, clamped to 1 to avoid dividing by zero and keep full
        // size.
        if (sampleSize < 1) sampleSize = 1
        // Height is divided by the same factor, so the aspect ratio is roughly kept.
        val reducedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / sampleSize, bitmap.height / sampleSize, false)
        val result = try {
            val image = FirebaseVisionImage.fromBitmap(reducedBitmap)
            val start = System.currentTimeMillis()
            val resultObject = detector.detectInImage(image).await()
            // Only presence matters; the number of detected faces is discarded.
            val hasFaces = resultObject.isNotEmpty()
            val time = System.currentTimeMillis() - start
            Timber.tag(javaClass.simpleName)
            Timber.v("FaceDetection success [hasFaces: $hasFaces] ${time} ms")
            Result.success(FaceDetectionResult(hasFaces))
        } catch (e: Exception) {
            Timber.tag(javaClass.simpleName)
            Timber.v("FaceDetection error")
            e.printStackTrace()
            Result.error(ErrorResult())
        } finally {
            // Runs on both success and error, freeing the reduced copy's pixels; the rotated
            // source bitmap is not recycled here.
            reducedBitmap.recycle()
        }
        return result
    }
}
