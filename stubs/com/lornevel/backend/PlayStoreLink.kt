// Stand-in for the app's backend (not the real server): its question to the store whether a purchase token is one
// the store issued for that product, answered by the billing stand-in.
package com.lornevel.backend

import com.android.billingclient.api.PlayStoreStandIn

internal object PlayStoreLink {
    fun isIssued(sku: String, purchaseToken: String): Boolean = PlayStoreStandIn.isIssued(sku, purchaseToken)
}
