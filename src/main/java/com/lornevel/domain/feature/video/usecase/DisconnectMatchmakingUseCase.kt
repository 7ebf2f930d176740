/*
 * Closes the matchmaking connection through VideoControlRepository.disconnectMatchmaking, leaving
 * the main video control connection to DisconnectVideoControlUseCase; the Result passes through
 * unchanged.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class DisconnectMatchmakingUseCase(
    private val videoControlRepository: VideoControlRepository,
) : UseCaseResultNoParams<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        return videoControlRepository.disconnectMatchmaking()
    }
}
