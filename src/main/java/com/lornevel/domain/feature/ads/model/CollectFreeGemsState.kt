/*
 * Holds a gem count paired with a collection timestamp, returned by both the lookup and the
 * collect call.
 */
package com.lornevel.domain.feature.ads.model

data class CollectFreeGemsState(
    val gemsCount: Int,
    val collectTimestamp: Long,
)
