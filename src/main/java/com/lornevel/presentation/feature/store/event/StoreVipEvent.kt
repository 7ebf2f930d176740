/*
 * Sealed VIP event whose single case carries the updated list of store subscriptions.
 */
package com.lornevel.presentation.feature.store.event

import com.lornevel.domain.feature.store.model.StoreSubscriptionItem

sealed class StoreVipEvent {

    data class StoreSubscriptionListUpdated(val storeSubscriptions: List<StoreSubscriptionItem>) : StoreVipEvent()

}
