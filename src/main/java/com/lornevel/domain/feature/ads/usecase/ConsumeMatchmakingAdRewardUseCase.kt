/*
 * Consumes a matchmaking reward ad by handing the caller's reward data to the repository and
 * returning its Result as is.
 */
package com.lornevel.domain.feature.ads.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.ads.repository.AdsRepository
import com.lornevel.domain.feature.store.model.AdRewardData

class ConsumeMatchmakingAdRewardUseCase(
    private val adsRepository: AdsRepository
) : UseCaseResult<Unit, ConsumeMatchmakingAdRewardUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return adsRepository.consumeMatchmakingRewardAd(params.adRewardData)
    }

    /**
     * Wraps the reward data in one object because the base takes a single Params value.
     */
    data class Params(val adRewardData: AdRewardData)
}
