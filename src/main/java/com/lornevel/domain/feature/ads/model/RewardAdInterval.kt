/*
 * Wraps one integer interval, returned by the matchmaking reward interval lookup.
 */
package com.lornevel.domain.feature.ads.model

data class RewardAdInterval(
    val interval: Int
)
