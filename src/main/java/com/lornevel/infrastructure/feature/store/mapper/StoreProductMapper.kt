/*
 * Converts Google Play Billing SkuDetails into the domain's store items, taking price, micros and
 * currency code from the SKU as they are and adding display name, discount and icon from fixed
 * per-SKU tables. Product items use all three lookups, while subscription items use only the name
 * lookup and take their discount from the caller. Every lookup matches the exact SKU string, so an
 * unlisted SKU falls back to its store title, a zero discount or the -1 icon.
 */
package com.lornevel.infrastructure.feature.store.mapper

import com.android.billingclient.api.SkuDetails
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.infrastructure.R

object StoreProductMapper {

    fun mapSkuDetailToStoreProductItem(skuDetail: SkuDetails): StoreProductItem {
        return StoreProductItem(
            skuDetail.sku,
            getStoreItemName(skuDetail),
            getStoreDiscount(skuDetail),
            skuDetail.price,
            getStoreItemIconRes(skuDetail),
            skuDetail.priceAmountMicros,
            skuDetail.priceCurrencyCode
        )
    }

    /**
     * Subscriptions carry no icon, and their discount comes from the caller rather than from
     * getStoreDiscount.
     */
    fun mapSkuDetailToSubscriptionItem(
        skuDetail: SkuDetails,
        discount: Int
    ): StoreSubscriptionItem {
        return StoreSubscriptionItem(
            skuDetail.sku,
            getStoreItemName(skuDetail),
            discount,
            skuDetail.price,
            skuDetail.priceAmountMicros,
            skuDetail.priceCurrencyCode
        )
    }

    // Known SKUs are shown by their gem amount or month count; others fall back to the store title.
    private fun getStoreItemName(skuDetail: SkuDetails): String {
        return when (skuDetail.sku) {
            "com.lornevel.omgg.gems.300" -> "300"
            "com.lornevel.omgg.gems.550" -> "550"
            "com.lornevel.omgg.gems.600" -> "600"
            "com.lornevel.omgg.gems.800" -> "800"
            "com.lornevel.omgg.gems.1200" -> "1200"
            "com.lornevel.omgg.gems.2500" -> "2500"
            "com.lornevel.omgg.gems.5000" -> "5000"
            "com.lornevel.omgg.vip.monthly" -> "1"
            "com.lornevel.omgg.vip.3months" -> "3"
            "com.lornevel.omgg.vip.12months" -> "6"
            else -> skuDetail.title
        }
    }

    /**
     * Gem packs without bonus, such as gems.300, and every vip SKU get 0.
     */
    private fun getStoreDiscount(skuDetail: SkuDetails): Int {
        return when (skuDetail.sku) {
            "com.lornevel.omgg.gems.550" -> 10
            "com.lornevel.omgg.gems.800" -> 15
            "com.lornevel.omgg.gems.1200" -> 20
            "com.lornevel.omgg.gems.2500" -> 25
            "com.lornevel.omgg.gems.600", "com.lornevel.omgg.gems.5000" -> 30
            else -> 0
        }
    }

    /**
     * Returns -1 when no drawable is mapped, which is never a valid resource ID, so callers must
     * check for it before loading an image.
     */
    private fun getStoreItemIconRes(skuDetail: SkuDetails): Int {
        return when (skuDetail.sku) {
            "com.lornevel.omgg.gems.300" -> R.drawable.ic_store_gems_300
            "com.lornevel.omgg.gems.550" -> R.drawable.ic_store_gems_550
            "com.lornevel.omgg.gems.600" -> R.drawable.ic_store_gems_banner_600
            "com.lornevel.omgg.gems.800" -> R.drawable.ic_store_gems_800
            "com.lornevel.omgg.gems.1200" -> R.drawable.ic_store_gems_1200
            "com.lornevel.omgg.gems.2500" -> R.drawable.ic_store_gems_2500
            "com.lornevel.omgg.gems.5000" -> R.drawable.ic_store_gems_5000
            else -> -1
        }
    }
}
