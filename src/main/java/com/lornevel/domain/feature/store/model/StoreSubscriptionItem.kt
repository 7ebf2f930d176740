/*
 * Subscription counterpart of StoreProductItem: the price text is called price, and there is no
 * icon field.
 */
package com.lornevel.domain.feature.store.model

data class StoreSubscriptionItem(
    val id: String,
    val title: String,
    val discountPercent: Int,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
