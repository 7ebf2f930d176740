/*
 * Passes image files from the domain layer to AiDataSource for NSFW analysis and face detection,
 * and returns the source's Result unchanged. No state is held, and the File is handed on as is, so
 * any existence or format checks belong to the source.
 */
package com.lornevel.data.feature.ai.repository

import com.lornevel.data.feature.ai.source.AiDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ai.model.FaceDetectionResult
import com.lornevel.domain.feature.ai.model.NsfwResult
import com.lornevel.domain.feature.ai.repository.AiRepository
import java.io.File

internal class AiRepositoryImpl(
    private val aiDataSource: AiDataSource
) : AiRepository {

    override suspend fun analyseNsfw(
        file: File
    ): Result<NsfwResult> {
        return aiDataSource.analyseNsfw(
            file = file
        )
    }

    override suspend fun faceDetection(
        file: File
    ): Result<FaceDetectionResult> {
        return aiDataSource.faceDetection(
            file = file
        )
    }
}
