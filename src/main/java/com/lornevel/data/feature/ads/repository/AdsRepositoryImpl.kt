/*
 * Implements the ads repository by forwarding each call unchanged to the injected AdsDataSource.
 * That covers the matchmaking reward ad interval, availability and consumption, the video call ad
 * config, and free gem state, collection and scheduling. No state is kept and no call order is
 * enforced here. Both success and error Results pass through untouched, so any checks or retries
 * belong in the source or its callers.
 */
package com.lornevel.data.feature.ads.repository

import com.lornevel.data.feature.ads.source.AdsDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.domain.feature.ads.model.RewardAdInterval
import com.lornevel.domain.feature.ads.model.VideoCallAdConfigData
import com.lornevel.domain.feature.ads.repository.AdsRepository
import com.lornevel.domain.feature.store.model.AdRewardData

internal class AdsRepositoryImpl(
    private val adsDataSource: AdsDataSource
) : AdsRepository {

    override suspend fun getMatchmakingRewardInterval(): Result<RewardAdInterval> {
        return adsDataSource.getMatchmakingRewardInterval()
    }

    override suspend fun isMatchmakingRewardAdAvailable(): Result<Boolean> {
        return adsDataSource.isMatchmakingRewardAdAvailable()
    }

    /**
     * The reward data is passed on as a named argument without inspection.
     */
    override suspend fun consumeMatchmakingRewardAd(adRewardData: AdRewardData): Result<Unit> {
        return adsDataSource.consumeMatchmakingRewardAd(adRewardData = adRewardData)
    }

    override suspend fun getVideoCallAdConfig(): Result<VideoCallAdConfigData> {
        return adsDataSource.getVideoCallAdConfig()
    }

    override suspend fun getFreeGemsCollectState(): Result<CollectFreeGemsState> {
        return adsDataSource.getFreeGemsCollectState()
    }

    override suspend fun collectFreeGems(): Result<CollectFreeGemsState> {
        return adsDataSource.collectFreeGems()
    }

    override suspend fun scheduleCollectingGems(): Result<Unit> {
        return adsDataSource.scheduleCollectingGems()
    }
}
