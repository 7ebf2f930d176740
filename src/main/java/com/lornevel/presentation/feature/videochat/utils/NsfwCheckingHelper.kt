/*
 * Samples frames from a call's video view, writes each to a temporary image file and runs NSFW
 * analysis on it. Medium or High results are reported with the connection id and frame index.
 * startCheckingNsfw cancels any prior run, records the connection and launches the sampling loop.
 * stopCheckingNsfw cancels the loop and clears the connection. Each frame's analysis runs in its
 * own coroutine, outside the loop's job.
 */
package com.lornevel.presentation.feature.videochat.utils

import android.content.Context
import android.graphics.Bitmap
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.result.onFinished
import com.lornevel.domain.feature.ai.model.NsfwProbability
import com.lornevel.domain.feature.ai.usecase.AnalyseImageNsfwUseCase
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.domain.feature.video.usecase.ReportVideoScreenshotUseCase
import com.lornevel.presentation.codebase.util.saveToFile
import com.lornevel.presentation.codebase.util.takeScreenshot
import com.lornevel.presentation.feature.common.ext.createImageFile
import com.twilio.video.VideoView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class NsfwCheckingHelper(private val videoView: VideoView, private val context: Context) :
    KoinComponent {
    private val analyseImageNsfw: AnalyseImageNsfwUseCase by inject()

    private val reportVideoScreenshot: ReportVideoScreenshotUseCase by inject()

    /**
     * Read on each loop pass. It is null when no call is being checked.
     */
    private var activeConnectionId: Long? = null

    /**
     * Kept so that a later start or stop can cancel the running loop.
     */
    private var nsfwCheckingJob: Job? = null

    /**
     * With nothing running, the cancel is a no-op and the fields are just reset.
     */
    fun stopCheckingNsfw() {
        nsfwCheckingJob?.cancel()
        nsfwCheckingJob = null
        activeConnectionId = null
    }

    fun startCheckingNsfw(connectionId: Long) {
        // Stops the previous loop first, so an earlier connection's capturing doesn't overlap this
        // one.
        stopCheckingNsfw()

        activeConnectionId = connectionId
        nsfwCheckingJob = CoroutineScope(Dispatchers.IO).launch {
            // First capture comes after 2 s, then one every 2 s: 15 frames numbered 0 to 14, the
            // last at about 30 s.
            delay(2000L)
            for (screenshotNumber in 0 until 15) {
                // Skips the capture once the job is cancelled, for example by stopCheckingNsfw.
                if (isActive) {
                    activeConnectionId?.let { connectionId ->
                        Timber.tag(this::class.java.simpleName)
                        Timber.v("Checking screenshot in call [$connectionId]")
                        videoView.takeScreenshot { bitmap ->
                            if (bitmap != null) {
                                checkVideoScreenshot(bitmap, screenshotNumber, connectionId)
                            }
                        }
                    }
                }
                delay(2000L)
            }
        }
    }

    private fun checkVideoScreenshot(
        bitmap: Bitmap,
        screenshotNumber: Int,
        connectionId: Long
    ) {
        // This scope is not tied to nsfwCheckingJob, so stopping the loop does not cancel analyses
        // or reports already started.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            // If no file can be created, this frame is dropped silently.
            val image = createImageFile(context) ?: return@launch

            bitmap.saveToFile(image)
            val result = analyseImageNsfw(AnalyseImageNsfwUseCase.Params(image))
            if (result is Result.Success) {
                val data = result.data
                // Only High and Medium are reported. Low and failed analyses send nothing.
                when (data.probability) {
                    is NsfwProbability.High, is NsfwProbability.Medium -> {
                        reportScreenshot(image, screenshotNumber, data.probability, connectionId)
                    }

                    is NsfwProbability.Low -> {}
                }
            }
            // reportScreenshot suspends before this line, so the file is deleted only after the
            // report call returns.
            result.onFinished { image.delete() }
        }
    }

    /**
     * Packs the frame's data into a VideoReportData and ignores the use case's result.
     */
    private suspend fun reportScreenshot(
        image: File,
        screenshotNumber: Int,
        nsfwProbability: NsfwProbability,
        connectionId: Long
    ) {
        reportVideoScreenshot(
            ReportVideoScreenshotUseCase.Params(
                VideoReportData(
                    connectionId,
                    image,
                    screenshotNumber,
                    nsfwProbability,
                )
            )
        )
    }
}
