/*
 * Opens the matchmaking connection by delegating to VideoControlRepository.connectMatchmaking; it
 * takes no parameters and returns the repository's Result as is.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class ConnectMatchmakingUseCase(
    private val videoControlRepository: VideoControlRepository,
) : UseCaseResultNoParams<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        return videoControlRepository.connectMatchmaking()
    }
}
