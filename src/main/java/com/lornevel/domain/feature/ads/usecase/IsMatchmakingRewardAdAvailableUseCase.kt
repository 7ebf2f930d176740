/*
 * Asks the repository whether a matchmaking reward ad is available and returns its Result of
 * Boolean unchanged; a failed Result is passed on as is.
 */
package com.lornevel.domain.feature.ads.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.ads.repository.AdsRepository

class IsMatchmakingRewardAdAvailableUseCase(
    private val adsRepository: AdsRepository,
) : UseCaseResultNoParams<Boolean>() {

    override suspend fun doWork(params: Unit): Result<Boolean> {
        return adsRepository.isMatchmakingRewardAdAvailable()
    }
}
