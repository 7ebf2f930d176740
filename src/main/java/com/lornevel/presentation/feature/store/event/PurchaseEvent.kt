/*
 * Purchase outcome: success carries the purchase token, and failure carries no data.
 */
package com.lornevel.presentation.feature.store.event

sealed class PurchaseEvent {

    data class PurchaseProductSuccess(val purchaseToken: String) : PurchaseEvent()

    object PurchaseProductFailed : PurchaseEvent()

}
