/*
 * Use case that sends an image file to the repository's face detection and returns its outcome.
 */
package com.lornevel.domain.feature.ai.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.ai.model.FaceDetectionResult
import com.lornevel.domain.feature.ai.repository.AiRepository
import java.io.File

class FaceDetectionUseCase(private val aiRepository: AiRepository) :
    UseCaseResult<FaceDetectionResult, FaceDetectionUseCase.Params>() {

    /**
     * Returns the repository's Result as is, so any error reaches the caller unchanged.
     */
    override suspend fun doWork(params: Params): Result<FaceDetectionResult> =
        aiRepository.faceDetection(params.imageFile)

    data class Params(val imageFile: File)
}
