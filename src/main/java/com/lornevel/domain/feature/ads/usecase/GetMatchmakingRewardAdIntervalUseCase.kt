/*
 * Fetches the matchmaking reward ad interval from the repository, passing its Result through
 * untouched. It takes no input and adds no caching, so each call goes back to the repository.
 */
package com.lornevel.domain.feature.ads.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.ads.model.RewardAdInterval
import com.lornevel.domain.feature.ads.repository.AdsRepository

class GetMatchmakingRewardAdIntervalUseCase(
    private val adsRepository: AdsRepository,
) : UseCaseResultNoParams<RewardAdInterval>() {

    override suspend fun doWork(params: Unit): Result<RewardAdInterval> {
        return adsRepository.getMatchmakingRewardInterval()
    }
}
