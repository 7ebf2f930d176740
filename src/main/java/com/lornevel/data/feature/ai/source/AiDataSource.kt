/*
 * Contract for file-based image analysis: each suspend method takes a File and reports an NSFW or
 * face detection outcome in a Result.
 */
package com.lornevel.data.feature.ai.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ai.model.FaceDetectionResult
import com.lornevel.domain.feature.ai.model.NsfwResult
import java.io.File

internal interface AiDataSource {

    suspend fun analyseNsfw(
        file: File
    ): Result<NsfwResult>

    suspend fun faceDetection(
        file: File
    ): Result<FaceDetectionResult>
}
