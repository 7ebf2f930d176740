/*
 * Contract for ad data: video call ad config, matchmaking reward ad availability, consumption and
 * interval, plus free gem state, collection and scheduling. Every method suspends and wraps its
 * value in Result, so callers handle failure through that wrapper.
 */
package com.lornevel.domain.feature.ads.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.domain.feature.ads.model.RewardAdInterval
import com.lornevel.domain.feature.ads.model.VideoCallAdConfigData
import com.lornevel.domain.feature.store.model.AdRewardData

interface AdsRepository {

    suspend fun getVideoCallAdConfig(): Result<VideoCallAdConfigData>

    suspend fun isMatchmakingRewardAdAvailable(): Result<Boolean>

    suspend fun consumeMatchmakingRewardAd(adRewardData: AdRewardData): Result<Unit>

    suspend fun getMatchmakingRewardInterval(): Result<RewardAdInterval>

    suspend fun getFreeGemsCollectState(): Result<CollectFreeGemsState>

    /**
     * Returns the same state type as getFreeGemsCollectState, so callers can show the updated
     * count and timestamp right away.
     */
    suspend fun collectFreeGems(): Result<CollectFreeGemsState>

    suspend fun scheduleCollectingGems(): Result<Unit>
}
