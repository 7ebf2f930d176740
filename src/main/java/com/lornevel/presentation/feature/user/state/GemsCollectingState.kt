/*
 * Sealed gem-collecting state: either a singleton progress marker or an update wrapping the domain
 * CollectFreeGemsState.
 */
package com.lornevel.presentation.feature.user.state

import com.lornevel.domain.feature.ads.model.CollectFreeGemsState

sealed class GemsCollectingState {
    object CollectingInProgress : GemsCollectingState()
    data class CollectGemsStateUpdate(val state: CollectFreeGemsState) : GemsCollectingState()
}
