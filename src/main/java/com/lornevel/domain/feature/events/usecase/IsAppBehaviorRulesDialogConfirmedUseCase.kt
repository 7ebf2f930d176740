/*
 * Asks the repository whether the behavior-rules dialog was confirmed, as a parameterless use
 * case; the Boolean comes back inside the repository Result, with no default applied on failure.
 */
package com.lornevel.domain.feature.events.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.repository.AppEventsRepository

class IsAppBehaviorRulesDialogConfirmedUseCase(
    private val appEventsRepository: AppEventsRepository
) : UseCaseResultNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Result<Boolean> {
        return appEventsRepository.isAppBehaviorRulesDialogConfirmed()
    }
}
