package com.lornevel.presentation.feature.store.util

import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.presentation.codebase.util.TextUtils
import kotlin.math.ceil

/**
 * discountPercent is the share saved on the original price, so the price is divided by
 * (1 − discountPercent/100), rounded up to whole units, minus 0.01: 4,990,000 micros at 50%
 * gives 10 − 0.01 = 9.99.
 */
fun StoreProductItem.priceBeforeDiscount() =
    TextUtils.formatPriceWithCurrency(
        ceil(this.priceAmountMicros / (1 - this.discountPercent / 100.0) / 1000000.0) - 0.01,
        this.priceCurrencyCode
    )

/**
 * Same computation as the StoreProductItem version.
 */
fun StoreSubscriptionItem.priceBeforeDiscount() =
    TextUtils.formatPriceWithCurrency(
        ceil(this.priceAmountMicros / (1 - this.discountPercent / 100.0) / 1000000.0) - 0.01,
        this.priceCurrencyCode
    )
