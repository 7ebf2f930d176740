/*
 * Reads the app-start count through the repository as a parameterless use case; doWork ignores its
 * Unit params and returns the repository Result holding AppStartsInfo unchanged.
 */
package com.lornevel.domain.feature.events.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.AppStartsInfo
import com.lornevel.domain.feature.events.repository.AppEventsRepository

class GetAppStartsUseCase(
    private val appEventsRepository: AppEventsRepository
) : UseCaseResultNoParams<AppStartsInfo>() {

    override suspend fun doWork(params: Unit): Result<AppStartsInfo> {
        return appEventsRepository.getAppStarts()
    }
}
