/*
 * Event carrying the updated promotion product; the item is nullable, so observers must handle
 * null.
 */
package com.lornevel.presentation.feature.store.event

import com.lornevel.domain.feature.store.model.StoreProductItem

sealed class StorePromotionItemEvent {
    data class StorePromotionItemUpdated(val promotionItem: StoreProductItem?) : StorePromotionItemEvent()
}
