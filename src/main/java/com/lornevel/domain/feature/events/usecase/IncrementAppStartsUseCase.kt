/*
 * Records one more app start through the repository as a parameterless use case, passing the
 * repository Result back unchanged without reading the count.
 */
package com.lornevel.domain.feature.events.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.repository.AppEventsRepository

class IncrementAppStartsUseCase(
    private val appEventsRepository: AppEventsRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return appEventsRepository.incrementAppStart()
    }
}
