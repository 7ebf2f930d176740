/*
 * Connects video control through VideoControlRepository.connect, taking no parameters and
 * returning the repository's Result unchanged; matchmaking has its own separate connect use case.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.video.repository.VideoControlRepository

class ConnectVideoControlUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResultNoParams<Unit>() {
    override suspend fun doWork(params: Unit): Result<Unit> {
        return repository.connect()
    }
}
