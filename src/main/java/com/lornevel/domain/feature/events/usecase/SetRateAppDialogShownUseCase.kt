/*
 * Marks the rate-app dialog as shown through the repository, with IsRateAppDialogShownUseCase as
 * the matching query; doWork ignores its Unit params and returns the repository Result.
 */
package com.lornevel.domain.feature.events.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.repository.AppEventsRepository

class SetRateAppDialogShownUseCase(
    private val appEventsRepository: AppEventsRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return appEventsRepository.setRateAppDialogShown()
    }
}
