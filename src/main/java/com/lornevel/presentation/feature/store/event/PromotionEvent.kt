/*
 * Sealed promotion event whose single case offers VIP with the VipPromotionFeature it carries.
 */
package com.lornevel.presentation.feature.store.event

import com.lornevel.presentation.feature.store.view.component.VipPromotionFeature

sealed class PromotionEvent {

    data class OfferVip(val promotionFeature: VipPromotionFeature) : PromotionEvent()

}
