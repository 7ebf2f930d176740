/*
 * Submits a screenshot report by taking the VideoReportData from Params and handing it to
 * VideoControlRepository.reportVideoScreenshot, returning its Result unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class ReportVideoScreenshotUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<Unit, ReportVideoScreenshotUseCase.Params>() {
    /**
     * Wraps the report in Params so this use case takes the same UseCaseResult form as its peers.
     */
    data class Params(
        val videoReportData: VideoReportData,
    )

    override suspend fun doWork(params: Params): Result<Unit> {
        return repository.reportVideoScreenshot(params.videoReportData)
    }
}
