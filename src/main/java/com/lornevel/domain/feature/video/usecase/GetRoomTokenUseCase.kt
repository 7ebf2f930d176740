/*
 * Forwards the room ID from Params to VideoControlRepository.getRoomToken and returns the
 * resulting Result of RoomToken unchanged, so handling success and failure is left to the caller.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.video.repository.VideoControlRepository

/**
 * Fetches the access token for the given video room.
 */
class GetRoomTokenUseCase(
    private val repository: VideoControlRepository,
) : UseCaseResult<RoomToken, GetRoomTokenUseCase.Params>() {
    data class Params(
        val roomId: String,
    )

    override suspend fun doWork(params: Params): Result<RoomToken> {
        return repository.getRoomToken(params.roomId)
    }
}
