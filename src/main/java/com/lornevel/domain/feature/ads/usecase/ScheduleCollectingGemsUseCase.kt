/*
 * Asks the repository to schedule gem collection and returns its Result of Unit unchanged, so
 * success carries no value.
 */
package com.lornevel.domain.feature.ads.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.ads.repository.AdsRepository

class ScheduleCollectingGemsUseCase(
    private val adsRepository: AdsRepository,
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return adsRepository.scheduleCollectingGems()
    }
}
