/*
 * Feeds a ViewPager2 with eight VIP promo pages and keeps the texts for each page in a lookup
 * keyed by the same page number. createFragment turns a pager position into the icon fragment of
 * the matching VipPromotionFeature. promoItemDescMap gives the title, subtitle and description
 * resources for that position. Icons and texts stay aligned only while both use the same page
 * values.
 */
package com.lornevel.presentation.feature.store.view.component

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.store.model.PromoItemTexts

class VipPromoPagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
    companion object {
        /**
         * Keyed by page rather than by feature, so a caller can look up texts with the current
         * pager position; for position 4 it returns the superlike texts, matching the superlike
         * icon fragment.
         */
        val promoItemDescMap: Map<Int, PromoItemTexts> = mapOf(
            VipPromotionFeature.FreeGems.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_free_gems,
                R.string.store_vip_promo_item_subtitle_free_gems,
                R.string.store_vip_promo_item_description_free_gems
            ),
            VipPromotionFeature.SuperLikes.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_superlike,
                R.string.store_vip_promo_item_subtitle_superlike,
                R.string.store_vip_promo_item_description_superlike
            ),
            VipPromotionFeature.CallHistory.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_calls_history,
                R.string.store_vip_promo_item_subtitle_calls_history,
                R.string.store_vip_promo_item_description_calls_history
            ),
            VipPromotionFeature.Region.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_region,
                R.string.store_vip_promo_item_subtitle_region,
                R.string.store_vip_promo_item_description_region
            ),
            VipPromotionFeature.Badge.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_badge,
                R.string.store_vip_promo_item_subtitle_badge,
                R.string.store_vip_promo_item_description_badge
            ),
            VipPromotionFeature.Ads.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_ads,
                R.string.store_vip_promo_item_subtitle_ads,
                R.string.store_vip_promo_item_description_ads
            ),
            VipPromotionFeature.Camera.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_camera,
                R.string.store_vip_promo_item_subtitle_camera,
                R.string.store_vip_promo_item_description_camera
            ),
            VipPromotionFeature.FreeDirectMessages.page to PromoItemTexts(
                R.string.store_vip_promo_item_title_free_dms,
                R.string.store_vip_promo_item_subtitle_free_dms,
                R.string.store_vip_promo_item_description_free_dms
            )
        )
    }
    /**
     * Must equal the number of VipPromotionFeature pages, which run 0 to 7; a larger count would
     * reach the throwing else branch.
     */
    override fun getItemCount(): Int = 8

    /**
     * Builds a new fragment on every call, holding only its icon argument.
     */
    override fun createFragment(position: Int): Fragment {
        // Positions are compared with each feature's page value, so branch order does not matter
        // while pages are distinct; for example, position 1 gives CallHistory and the call history
        // icon.
        return when (position) {
            VipPromotionFeature.SuperLikes.page -> VipPromoItemFragment.createPromoItemSuperLike()

            VipPromotionFeature.FreeGems.page -> VipPromoItemFragment.createPromoItemFreeGems()

            VipPromotionFeature.FreeDirectMessages.page -> VipPromoItemFragment.createPromoItemFreeDms()

            VipPromotionFeature.Ads.page -> VipPromoItemFragment.createPromoItemAds()

            VipPromotionFeature.Camera.page -> VipPromoItemFragment.createPromoItemFlipCamera()

            VipPromotionFeature.Region.page -> VipPromoItemFragment.createPromoItemRegion()

            VipPromotionFeature.Badge.page -> VipPromoItemFragment.createPromoItemBadge()

            VipPromotionFeature.CallHistory.page -> VipPromoItemFragment.createPromoItemCallHistory()

            else -> throw IllegalStateException("Invalid view pager position")
        }
    }
}
