/*
 * Sealed offer type whose single case carries one store product as a gems promotion.
 */
package com.lornevel.presentation.feature.store.event

import com.lornevel.domain.feature.store.model.StoreProductItem

sealed class GemsPromotionsOffer {

    data class OfferGemsPromotion(val storeItem: StoreProductItem) : GemsPromotionsOffer()

}
