/*
 * Carries the updated store product list, which the gems dialog searches by product id.
 */
package com.lornevel.presentation.feature.store.event

import com.lornevel.domain.feature.store.model.StoreProductItem

sealed class StoreProductEvent {
    data class StoreProductListUpdated(val storeProductList: List<StoreProductItem>) : StoreProductEvent()
}
