/*
 * Exposes the repository's stream of direct call events to callers, and the call takes no input.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.video.repository.DirectCallRepository
import com.lornevel.domain.feature.websocket.model.EventData

import kotlinx.coroutines.flow.Flow

class ObserveDirectCallEventsUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseNoParams<Flow<EventData.DirectCallEvent>>() {

    /**
     * params is Unit and unused, and the Flow is returned as obtained without being collected
     * here.
     */
    override suspend fun doWork(params: Unit): Flow<EventData.DirectCallEvent> {
        return directCallRepository.observeDirectCallEvents()
    }
}
