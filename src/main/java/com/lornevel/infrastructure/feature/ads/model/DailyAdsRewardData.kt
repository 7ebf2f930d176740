/*
 * Holds a date string paired with a count of rewards.
 */
package com.lornevel.infrastructure.feature.ads.model

data class DailyAdsRewardData(
    val date: String,
    val rewardsCount: Int
)
