package com.lornevel.presentation.feature.store.util

import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.presentation.codebase.util.TextUtils

/**
 * Adds discountPercent back, truncates to whole units, subtracts 0.01: 4,990,000 micros at 50%
 * gives 7 − 0.01 = 6.99.
 */
fun StoreProductItem.priceBeforeDiscount() =
    TextUtils.formatPriceWithCurrency(
        (this.priceAmountMicros * (1 + this.discountPercent / 100.0) / 1000000.0).toInt() - 0.01,
        this.priceCurrencyCode
    )

/**
 * Same computation as the StoreProductItem version.
 */
fun StoreSubscriptionItem.priceBeforeDiscount() =
    TextUtils.formatPriceWithCurrency(
        (this.priceAmountMicros * (1 + this.discountPercent / 100.0) / 1000000.0).toInt() - 0.01,
        this.priceCurrencyCode
    )
