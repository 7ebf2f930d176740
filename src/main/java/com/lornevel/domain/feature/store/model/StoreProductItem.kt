/*
 * Display and pricing data for one store product. The price is kept both as text and as micros
 * with a currency code.
 */
package com.lornevel.domain.feature.store.model

data class StoreProductItem(
    val id: String,
    val title: String,
    val discountPercent: Int,
    val priceText: String,
    val iconRes: Int,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
