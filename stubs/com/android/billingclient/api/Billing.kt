// Stand-in for Google Play Billing (com.android.billingclient:billing + billing-ktx), which needs the
// Play Store app. It answers unpaid: it connects and lists the products in PlayStoreStandIn's table,
// and a billing flow ends USER_CANCELED unless a test has queued a purchase with PlayStoreStandIn.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale
import java.util.UUID

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class SkuDetails(
    val sku: String,
    val type: String,
    val title: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String = "USD",
) {
    /**
     * Formats the micros as dollars with two decimals, whatever priceCurrencyCode says, so
     * 2_990_000 gives "$2.99". The Play library returns the price as the store formatted it in the
     * buyer's currency.
     */
    val price: String get() = String.format(Locale.US, "\$%.2f", priceAmountMicros / 1_000_000.0)
}

class Purchase(val purchaseToken: String, val skus: List<String>)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP
        fun setSkusList(skusList: List<String>) = apply { skus = skusList.toList() }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(checkNotNull(skuDetails) { "SkuDetails must be set" })
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = ConsumeParams(checkNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing here, and build() never checks for it. The Play library's build() throws
         * when pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(checkNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var isReady = false
        private set

    /**
     * Always reports OK on the main thread and never calls onBillingServiceDisconnected. The Play
     * library can fail to connect or lose the connection to the store service.
     */
    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    /** Opens the (imaginary) purchase screen; its outcome reaches the PurchasesUpdatedListener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")
        // The outcome is fixed when the flow starts, from the queue alone. Unlike the Play
        // library, no purchase screen opens and the activity is ignored.
        val purchase = PlayStoreStandIn.completeFlow(params.skuDetails.sku)
        mainHandler.post {
            if (purchase != null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "No purchase made"), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    if (!isReady) SkuDetailsResult(disconnected(), null)
    else SkuDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), PlayStoreStandIn.details(params.skusList, params.skuType))

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    if (!isReady) PurchasesResult(disconnected(), emptyList())
    else PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), PlayStoreStandIn.owned(skuType))

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = when {
    !isReady -> ConsumeResult(disconnected(), null)
    PlayStoreStandIn.consume(params.purchaseToken) -> ConsumeResult(BillingResult(BillingClient.BillingResponseCode.OK), params.purchaseToken)
    else -> ConsumeResult(BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Not owned"), null)
}

/**
 * The stand-in's Play Store, one per process: the product table, the purchases a test has queued, and
 * the tokens issued. Nothing is bought unless a test calls [queuePurchase].
 */
object PlayStoreStandIn {
    private class Issued(val sku: String, val type: String, val token: String) {
        var owned = false
    }

    private val products: Map<String, SkuDetails> = listOf(
        SkuDetails("com.lornevel.omgg.gems.300", BillingClient.SkuType.INAPP, "300 Gems", 2_990_000),
        SkuDetails("com.lornevel.omgg.gems.550", BillingClient.SkuType.INAPP, "550 Gems", 4_990_000),
        SkuDetails("com.lornevel.omgg.gems.600", BillingClient.SkuType.INAPP, "600 Gems", 3_990_000),
        SkuDetails("com.lornevel.omgg.gems.800", BillingClient.SkuType.INAPP, "800 Gems", 6_990_000),
        SkuDetails("com.lornevel.omgg.gems.1200", BillingClient.SkuType.INAPP, "1200 Gems", 9_990_000),
        SkuDetails("com.lornevel.omgg.gems.2500", BillingClient.SkuType.INAPP, "2500 Gems", 19_990_000),
        SkuDetails("com.lornevel.omgg.gems.5000", BillingClient.SkuType.INAPP, "5000 Gems", 34_990_000),
        SkuDetails("com.lornevel.omgg.vip.monthly", BillingClient.SkuType.SUBS, "VIP monthly", 9_990_000),
        SkuDetails("com.lornevel.omgg.vip.12months.trial", BillingClient.SkuType.SUBS, "VIP 12 months", 59_990_000),
    ).associateBy { it.sku }

    private val queued = mutableListOf<Issued>()
    private val issued = mutableMapOf<String, Issued>()

    /**
     * Test-only: the next billing flow for [sku] ends in a purchase instead of USER_CANCELED.
     * Returns the purchase's fresh token.
     */
    @Synchronized
    fun queuePurchase(sku: String): String {
        val product = requireNotNull(products[sku]) { "Unknown SKU $sku" }
        val purchase = Issued(sku, product.type, UUID.randomUUID().toString())
        queued += purchase
        issued[purchase.token] = purchase
        return purchase.token
    }

    /** Whether this store issued [purchaseToken] for [sku] (what a backend checks with the store). */
    @Synchronized
    fun isIssued(sku: String, purchaseToken: String): Boolean = issued[purchaseToken]?.sku == sku

    /** Test-only: forgets queued, owned and issued purchases. */
    @Synchronized
    fun reset() {
        queued.clear()
        issued.clear()
    }

    @Synchronized
    internal fun completeFlow(sku: String): Purchase? {
        val purchase = queued.firstOrNull { it.sku == sku } ?: return null
        queued -= purchase
        purchase.owned = true
        return Purchase(purchase.token, listOf(sku))
    }

    internal fun details(skus: List<String>, type: String): List<SkuDetails> =
        skus.mapNotNull { products[it] }.filter { it.type == type }

    @Synchronized
    internal fun owned(type: String): List<Purchase> =
        issued.values.filter { it.owned && it.type == type }.map { Purchase(it.token, listOf(it.sku)) }

    @Synchronized
    internal fun consume(purchaseToken: String): Boolean {
        val purchase = issued[purchaseToken]?.takeIf { it.owned } ?: return false
        purchase.owned = false
        return true
    }
}
