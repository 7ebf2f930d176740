/*
 * Marks the behavior-rules dialog as confirmed through the repository;
 * IsAppBehaviorRulesDialogConfirmedUseCase is the matching query, and this Result is passed
 * through unchanged.
 */
package com.lornevel.domain.feature.events.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.repository.AppEventsRepository

class SetAppBehaviorRulesDialogConfirmedUseCase(
    private val appEventsRepository: AppEventsRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return appEventsRepository.setAppBehaviorRulesDialogConfirmed()
    }
}
