/*
 * Serves ad settings, tracks daily reward-ad use and grants gem rewards. Ad settings are read from
 * Firebase Remote Config. The number of matchmaking reward ads consumed today is kept in a private
 * SharedPreferences file. Gem rewards are granted through the ads service API. A successful grant
 * maps the returned user DTO into UpdateUserDetailUseCase, and only after that is the local daily
 * counter raised or CollectingGemsHelper told to collect. Every config getter calls
 * fetchAndActivate before reading, so each read may wait on the network.
 */
package com.lornevel.infrastructure.feature.ads.source

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lornevel.data.feature.ads.source.AdsDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.domain.feature.ads.model.RewardAdInterval
import com.lornevel.domain.feature.ads.model.VideoCallAdConfigData
import com.lornevel.domain.feature.store.model.AdRewardData
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserDetailUseCase
import com.lornevel.infrastructure.app.model.NavigationData
import com.lornevel.infrastructure.feature.ads.model.DailyAdsRewardData
import com.lornevel.infrastructure.feature.ads.service.AdsServiceApi
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.store.model.AddAdRewardToLoggedUserRequestDto
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.tasks.await

import retrofit2.awaitResponse

internal class AdsDataSourceImpl(
    private val updateUserDetail: UpdateUserDetailUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val remoteConfig: FirebaseRemoteConfig,
    private val adsServiceApi: AdsServiceApi,
    private val gson: Gson,
    userProfileNavigation: NavigationData,
    context: Context,
) : AdsDataSource {

    /**
     * One preferences file is shared: it holds the daily reward counter below and is also handed
     * to CollectingGemsHelper.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    private val collectingGemsHelper = CollectingGemsHelper(
        prefs = prefs,
        context = context,
        userProfileNavigation = userProfileNavigation,
    )

    override suspend fun getMatchmakingRewardInterval(): Result<RewardAdInterval> {
        return try {
            remoteConfig.fetchAndActivate().await()
            // getLong yields a Long that is narrowed with toInt. Any failure during fetch or read
            // returns a bare ErrorResult with no cause attached.
            val value = remoteConfig.getLong("ad_presentation_interval").toInt()
            Result.success(RewardAdInterval(value))
        } catch (ex: Exception) {
            Result.error(ErrorResult())
        }
    }

    override suspend fun isMatchmakingRewardAdAvailable(): Result<Boolean> {
        // Returns early with the user-detail error, so availability is never reported without
        // knowing whether the user is premium.
        val user = getLoggedUserDetail.invoke().let { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> return Result.error(result.error)
            }
        }
        val todayCount = getTodayRewardsCount()
        val dayLimit = getRewardAdDayLimit()
        // Premium users never get the ad. Otherwise, with a limit of 6, a count of 5 gives true
        // and a count of 6 gives false.
        val adAvailable = !(todayCount >= dayLimit || user.isPremium)
        return Result.success(adAvailable)
    }

    override suspend fun consumeMatchmakingRewardAd(adRewardData: AdRewardData): Result<Unit> {
        // also passes the network result through unchanged. The counter rises only on success, so
        // a failed grant does not use up the daily quota.
        return requestAdRewardToLoggedUser(data = adRewardData).also { result ->
            if (result is Result.Success) {
                increaseConsumedDailyReward()
            }
        }
    }

    override suspend fun getVideoCallAdConfig(): Result<VideoCallAdConfigData> {
        return try {
            remoteConfig.fetchAndActivate().await()
            val duration = remoteConfig.getLong("ad_video_callDuration").toInt()
            val frequency = remoteConfig.getLong("ad_video_frequency").toInt()
            val data = VideoCallAdConfigData(duration, frequency)
            Result.success(data)
        } catch (ex: Exception) {
            Result.error(ErrorResult())
        }
    }

    override suspend fun getFreeGemsCollectState(): Result<CollectFreeGemsState> {
        return collectingGemsHelper.getCollectingGemsState()
    }

    override suspend fun collectFreeGems(): Result<CollectFreeGemsState> {
        // Availability is checked first, so an unavailable collection returns its error before any
        // state read or server call.
        when (val available = collectingGemsHelper.checkCollectingAvailable()) {
            is Result.Success -> Unit
            is Result.Error -> return Result.error(available.error)
        }
        val gemsState = when (val result = collectingGemsHelper.getCollectingGemsState()) {
            is Result.Success -> result.data
            is Result.Error -> return Result.error(result.error)
        }
        // The gem count in the helper's current state sets how many gems the server is asked to
        // grant.
        val data = AdRewardData(gemsState.gemsCount)
        // The helper records the collection only after the server grant succeeds, and its result
        // becomes the returned state.
        return when (val reward = requestAdRewardToLoggedUser(data)) {
            is Result.Success -> collectingGemsHelper.collectGems()

            is Result.Error -> Result.error(reward.error)
        }
    }

    override suspend fun scheduleCollectingGems(): Result<Unit> {
        // Always reports success; nothing is checked after the helper call.
        collectingGemsHelper.scheduleCollectGemsNotification()
        return Result.success(Unit)
    }

    private suspend fun requestAdRewardToLoggedUser(data: AdRewardData): Result<Unit> {
        // On a successful response, successMapper refreshes the stored user detail with the user
        // returned by the server.
        return callResult(
            serviceCall = {
                adsServiceApi.addAdRewardToLoggedUser(
                    AddAdRewardToLoggedUserRequestDto(
                        data.gemsCount
                    )
                ).awaitResponse()
            },
            errorMessage = {
                "Ad reward to logged user request failed"
            },
            successMapper = { response ->
                val doData = UserDataMapper.mapUserDetailDtoToDo(response)
                updateUserDetail.invoke(UpdateUserDetailUseCase.Params(doData))
            }
        )
    }

    private suspend fun getRewardAdDayLimit(): Int {
        return try {
            remoteConfig.fetchAndActivate().await()
            // Unlike the other config reads, a failure here falls back to the default limit
            // instead of an error, so the availability check still answers offline.
            remoteConfig.getLong("ad_day_limit").toInt()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Fall back to the built-in limit when remote config is unavailable
            DEFAULT_REWARD_DAY_LIMIT
        }
    }

    private fun increaseConsumedDailyReward() {
        // The counter is read and then rewritten. If the stored record is from an earlier day, the
        // read gives 0, so the first reward of a new day is stored as 1.
        val data = DailyAdsRewardData(
            date = getTodayDate(),
            rewardsCount = getTodayRewardsCount() + 1
        )
        val dataJson = gson.toJson(data)
        prefs.edit().putString(KEY_DAILY_REWARD_COUNT, dataJson).apply()
    }

    private fun getTodayRewardsCount(): Int {
        val dataJson = prefs.getString(KEY_DAILY_REWARD_COUNT, null)
        if (dataJson == null) return 0

        // A stored record dated other than today counts as zero, which is how the counter resets
        // each day without being cleared.
        val data = gson.fromJson(dataJson, DailyAdsRewardData::class.java)
        return if (data.date == getTodayDate()) {
            data.rewardsCount
        } else {
            0
        }
    }

    private fun getTodayDate(): String {
        val calendar = Calendar.getInstance()
        val date = calendar.time
        // The month is written as a name in the default locale. If the locale changes, a stored
        // date no longer matches and the day's count starts from zero.
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        return dateFormat.format(date)
    }

    companion object {

        private const val SHARED_PREFS_NAME = "ads_shared_prefs"
        private const val KEY_DAILY_REWARD_COUNT = "key_reward_count"
        /**
         * Used only when Remote Config cannot be fetched or read.
         */
        private const val DEFAULT_REWARD_DAY_LIMIT = 6
    }
}
