/*
 * Hands back the repository's matchmaking event Flow; unlike the other use cases here it extends
 * UseCaseNoParams and returns a bare Flow rather than a Result.
 */
package com.lornevel.domain.feature.video.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.video.repository.VideoControlRepository
import com.lornevel.domain.feature.websocket.model.EventData
import kotlinx.coroutines.flow.Flow

class ObserveMatchmakingEventsUseCase(
    private val repository: VideoControlRepository,
) : UseCaseNoParams<Flow<EventData.MatchmakingEvent>>() {
    override suspend fun doWork(params: Unit): Flow<EventData.MatchmakingEvent> {
        return repository.observeMatchmakingEvents()
    }
}
