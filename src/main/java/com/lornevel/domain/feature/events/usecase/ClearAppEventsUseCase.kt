/*
 * Runs the repository's clearAppEvents as a parameterless use case; doWork ignores its Unit params
 * and passes the repository Result straight back.
 */
package com.lornevel.domain.feature.events.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.repository.AppEventsRepository

class ClearAppEventsUseCase(
    private val appEventsRepository: AppEventsRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return appEventsRepository.clearAppEvents()
    }
}
