/*
 * Lists the VIP promo features with fixed page numbers 0 to 7, which the pager adapter uses as
 * positions for both fragments and texts.
 */
package com.lornevel.presentation.feature.store.view.component

sealed class VipPromotionFeature(val page: Int) {
    object FreeGems: VipPromotionFeature(0)

    object CallHistory: VipPromotionFeature(1)

    object FreeDirectMessages: VipPromotionFeature(2)

    object Region: VipPromotionFeature(3)

    object SuperLikes: VipPromotionFeature(4)

    object Camera: VipPromotionFeature(5)

    object Badge: VipPromotionFeature(6)

    object Ads: VipPromotionFeature(7)
}
