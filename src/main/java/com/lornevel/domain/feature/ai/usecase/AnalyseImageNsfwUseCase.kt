/*
 * Use case that sends an image file to the repository's NSFW analysis and returns its outcome.
 */
package com.lornevel.domain.feature.ai.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.ai.model.NsfwResult
import com.lornevel.domain.feature.ai.repository.AiRepository
import java.io.File

class AnalyseImageNsfwUseCase(private val aiRepository: AiRepository) :
    UseCaseResult<NsfwResult, AnalyseImageNsfwUseCase.Params>() {

    /**
     * Passes the repository's Result straight through, adding no checks or mapping.
     */
    override suspend fun doWork(params: Params): Result<NsfwResult> =
        aiRepository.analyseNsfw(params.imageFile)

    data class Params(val imageFile: File)
}
