/*
 * Tracks a free-gem collecting cycle in SharedPreferences as two values: the running total of
 * collected gems and the time of the last collect. getCollectingGemsState derives the next reward
 * size and the time it becomes available from those values. collectGems, checkCollectingAvailable
 * and scheduleCollectGemsNotification all read this derived state instead of the raw prefs. A
 * successful collect adds the reward to the total, stamps the current time, and schedules a
 * notification for the next collect time through NotificationHelper.
 */
package com.lornevel.infrastructure.feature.ads.source

import android.content.Context
import android.content.SharedPreferences
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.infrastructure.app.model.NavigationData
import com.lornevel.infrastructure.feature.ads.notification.NotificationHelper

internal class CollectingGemsHelper(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val userProfileNavigation: NavigationData
) {
    private companion object {
        const val KEY_COLLECTED_GEMS_COUNT = "key_collected_gems_count"
        const val KEY_LAST_COLLECT_TIMESTAMP = "key_last_collect_timestamp"

        /**
         * The small reward applies while the total is below 5 * 5 = 25, which covers the first
         * five collects of 5 gems. After that, each collect gives 10 gems.
         */
        const val COLLECT_SMALL_GEMS_COUNT = 5
        const val COLLECT_BIG_GEMS_COUNT = 10

        const val COLLECT_SMALL_REWARD_DELAY = 2 * 60 * 60 * 1000L // 2 hours
        const val COLLECT_BIG_REWARD_DELAY = 24 * 60 * 60 * 1000L // 24 hours
        const val COLLECT_SMALL_REWARD_COUNT = 5
    }

    fun getCollectingGemsState(): Result<CollectFreeGemsState> {
        val collectFreeGemsCount = prefs.getInt(KEY_COLLECTED_GEMS_COUNT, 0)
        var lastCollectTs = prefs.getLong(KEY_LAST_COLLECT_TIMESTAMP, 0L)
        // On the first read this stores now, so the first collect opens two hours after the state
        // is first requested; commit writes synchronously.
        if (lastCollectTs == 0L) {
            lastCollectTs += System.currentTimeMillis()
            // nothing stored yet: the current time counts as the last collect time
            prefs.edit().putLong(KEY_LAST_COLLECT_TIMESTAMP, lastCollectTs).commit()
        }
        // Example: a total of 20 gives 5 gems at last + 2 h, and a total of 25 gives 10 gems at
        // last + 24 h.
        val reward = if (collectFreeGemsCount < COLLECT_SMALL_REWARD_COUNT * COLLECT_SMALL_GEMS_COUNT) {
            CollectFreeGemsState(
                gemsCount = COLLECT_SMALL_GEMS_COUNT,
                collectTimestamp = lastCollectTs + COLLECT_SMALL_REWARD_DELAY
            )
        } else {
            CollectFreeGemsState(
                gemsCount = COLLECT_BIG_GEMS_COUNT,
                collectTimestamp = lastCollectTs + COLLECT_BIG_REWARD_DELAY
            )
        }

        return Result.success(reward)
    }

    /**
     * The reward added comes from the state read before the write. A total of 20 adds 5 to reach
     * 25, and the state returned afterwards then offers 10 gems at 24 hours from now.
     */
    fun collectGems(): Result<CollectFreeGemsState> = when (val freeGemsState = getCollectingGemsState()) {
        is Result.Success -> {
            when (val isAvailable = checkCollectingAvailable()) {
                is Result.Success -> {
                    val timestamp = System.currentTimeMillis()
                    val currentCollectedGems = prefs.getInt(KEY_COLLECTED_GEMS_COUNT, 0)
                    // Both puts use the same Editor, so the commit chained on putLong also saves
                    // the new total.
                    with (prefs.edit()) {
                        putInt(KEY_COLLECTED_GEMS_COUNT, currentCollectedGems + freeGemsState.data.gemsCount)
                        putLong(KEY_LAST_COLLECT_TIMESTAMP, timestamp).commit()
                    }
                    // State is read again after the write, so the result and the scheduled
                    // notification reflect the new total and timestamp.
                    getCollectingGemsState().also { result ->
                        if (result is Result.Success) {
                            scheduleCollectGemsNotification()
                        }
                    }
                }

                is Result.Error -> Result.error(isAvailable.error)
            }

        }

        is Result.Error -> Result.error(freeGemsState.error)
    }

    /**
     * Schedules the notification for the current state's collectTimestamp, opening the navigation
     * target passed to this class.
     */
    fun scheduleCollectGemsNotification() {
        val freeGemsState = getCollectingGemsState()
        if (freeGemsState is Result.Success) {
            NotificationHelper.scheduleCollectGemsNotification(
                context = context,
                timestamp = freeGemsState.data.collectTimestamp,
                notificationNavigation = userProfileNavigation
            )
        }
    }

    fun checkCollectingAvailable(): Result<Unit> = when (val freeGemsState = getCollectingGemsState()) {
        is Result.Success -> {
            // The comparison is strict, so a collect at exactly the collectTimestamp still counts
            // as too early.
            if (freeGemsState.data.collectTimestamp < System.currentTimeMillis()) {
                Result.success(Unit)
            } else {
                Result.error(ErrorResult(message = "Too early to collect free gems"))
            }
        }

        is Result.Error -> Result.error(freeGemsState.error)
    }

}
