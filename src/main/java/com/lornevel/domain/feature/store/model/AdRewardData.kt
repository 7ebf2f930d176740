/*
 * Carries the gem count granted by one ad reward.
 */
package com.lornevel.domain.feature.store.model

data class AdRewardData(
    val gemsCount: Int
)
