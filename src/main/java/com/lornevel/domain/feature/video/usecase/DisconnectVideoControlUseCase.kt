/*
 * Disconnects video control via VideoControlRepository.disconnect with no parameters; matchmaking
 * is closed separately by DisconnectMatchmakingUseCase, and the Result is returned as is.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class DisconnectVideoControlUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResultNoParams<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        return repository.disconnect()
    }
}
