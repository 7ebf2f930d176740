/*
 * Data-layer contract behind the ads repository. It covers the matchmaking reward ad interval,
 * availability and consumption, the video call ad config, and free gem state, collection and
 * scheduling. Each is a suspend call whose outcome is wrapped in a Result.
 */
package com.lornevel.data.feature.ads.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.domain.feature.ads.model.RewardAdInterval
import com.lornevel.domain.feature.ads.model.VideoCallAdConfigData
import com.lornevel.domain.feature.store.model.AdRewardData

internal interface AdsDataSource {

    suspend fun getMatchmakingRewardInterval(): Result<RewardAdInterval>

    suspend fun isMatchmakingRewardAdAvailable(): Result<Boolean>

    suspend fun consumeMatchmakingRewardAd(adRewardData: AdRewardData): Result<Unit>

    suspend fun getVideoCallAdConfig(): Result<VideoCallAdConfigData>

    suspend fun getFreeGemsCollectState(): Result<CollectFreeGemsState>

    suspend fun collectFreeGems(): Result<CollectFreeGemsState>

    suspend fun scheduleCollectingGems(): Result<Unit>
}
