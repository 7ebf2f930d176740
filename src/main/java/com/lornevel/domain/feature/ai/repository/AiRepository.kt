/*
 * Contract for two suspending image checks, each taking an image file and returning its outcome
 * inside Result.
 */
package com.lornevel.domain.feature.ai.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ai.model.FaceDetectionResult
import com.lornevel.domain.feature.ai.model.NsfwResult
import java.io.File

interface AiRepository {
    suspend fun faceDetection(file: File): Result<FaceDetectionResult>
    suspend fun analyseNsfw(file: File): Result<NsfwResult>
}
