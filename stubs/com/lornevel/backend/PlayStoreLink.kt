// Stand-in for the app's backend (not the real server): its question to the store whether a purchase token is one
// the store issued for that product. The billing stand-in answers it with
// com.android.billingclient.api.PlayStoreStandIn.isIssued(sku, purchaseToken); until that branch is merged, and the
// body becomes that call, no token is issued, so no purchase verifies.
package com.lornevel.backend

internal object PlayStoreLink {
    fun isIssued(sku: String, purchaseToken: String): Boolean = false
}
