/*
 * Connects to Google Play Billing and loads in-app product and subscription details into state
 * flows. It starts purchase screens for the current activity and sends each completed purchase to
 * the backend for verification. Progress of each verification is reported on a shared flow. Setup
 * must finish before purchases can start, because the purchase path only finds SKU details that
 * the setup coroutine has cached. Purchase tokens are consumed after each verification attempt,
 * and promotion state lives in a separate storage object.
 */
package com.lornevel.infrastructure.feature.store.source

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.lornevel.data.feature.store.source.StoreDataSource
import com.lornevel.data.feature.user.source.UserDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.infrastructure.app.ActiveActivityProvider
import com.lornevel.infrastructure.app.utils.AppUtils
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.store.mapper.StoreProductMapper
import com.lornevel.infrastructure.feature.store.model.VerifyProductPurchaseRequestDto
import com.lornevel.infrastructure.feature.store.model.VerifySubscriptionPurchaseRequestDto
import com.lornevel.infrastructure.feature.store.service.StoreServiceApi
import com.lornevel.infrastructure.feature.store.storage.StoreDataStorage
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

import retrofit2.awaitResponse

/**
 * Also acts as its own CoroutineScope, so the purchase listener can launch verification work
 * without an outside scope.
 */
internal class StoreDataSourceImpl(
    private val storeApiService: StoreServiceApi,
    private val activeActivityProvider: ActiveActivityProvider,
    private val userDataSource: UserDataSource,
    private val storage: StoreDataStorage,
    context: Context
) : StoreDataSource, CoroutineScope {

    /**
     * Cached SkuDetails from the last successful product query; purchaseProduct needs these
     * objects to build billing flow params.
     */
    private var skuDetailsProductList: List<SkuDetails> = listOf()
    /**
     * Cached SkuDetails from the last successful subscription query, searched by purchaseProduct
     * when no product matches.
     */
    private var skuDetailsSubscriptionList: List<SkuDetails> = listOf()

    /**
     * Starts empty and stays empty until getStoreProductsInfo receives a non-null details list.
     */
    private val storeProductListFlow: MutableStateFlow<List<StoreProductItem>> =
        MutableStateFlow(emptyList())

    private val storeSubscriptionListFlow: MutableStateFlow<List<StoreSubscriptionItem>> =
        MutableStateFlow(emptyList())

    /**
     * Has no replay, so a collector that subscribes after a state was emitted never sees that
     * state.
     */
    internal val storePurchaseVerification = MutableSharedFlow<PurchaseVerificationState>()

    /**
     * Called by the billing client for purchase updates; a null purchase list is ignored. Each
     * purchase is handled in its own IO coroutine.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            billingResult.debugMessage
            purchases?.let { purchaseList ->
                for (purchase in purchaseList) {
                    launch(Dispatchers.IO) {
                        // Only the first SKU of a purchase decides how it is verified and
                        // reported.
                        val purchasedId = purchase.skus.first()
                        // Any id outside productIdList is reported with the subscription states,
                        // even if verifyPurchase later rejects it as unknown.
                        val isProduct = productIdList.contains(purchasedId)

                        if (isProduct) {
                            storePurchaseVerification.emit(
                                PurchaseVerificationState.PurchaseGemsVerificationInProgress
                            )
                        } else {
                            storePurchaseVerification.emit(
                                PurchaseVerificationState.PurchaseSubscriptionVerificationInProgress
                            )
                        }

                        // The backend call updates user details on success; see
                        // verifyProductPurchase and verifySubscriptionPurchase.
                        val verifyRequestResult = verifyPurchase(purchase.purchaseToken, purchasedId)
                        if (verifyRequestResult is Result.Success) {
                            verifyRequestResult.data
                            // Runs before the success state is emitted, so observers already see
                            // the promotion as used when they react.
                            checkPromotionConsumed(purchasedId)

                            if (isProduct) {
                                storePurchaseVerification.emit(
                                    PurchaseVerificationState.PurchaseGemsVerificationSuccess
                                )
                            } else {
                                storePurchaseVerification.emit(
                                    PurchaseVerificationState.PurchaseSubscriptionVerificationSuccess
                                )
                            }
                        }

                        if (verifyRequestResult is Result.Error) {
                            verifyRequestResult.error

                            if (isProduct) {
                                storePurchaseVerification.emit(PurchaseVerificationState.PurchaseGemsVerificationFailed)
                            } else {
                                storePurchaseVerification.emit(PurchaseVerificationState.PurchaseSubscriptionVerificationFailed)
                            }
                        }

                        // Runs whether verification succeeded or failed.
                        consumePurchasedProduct(purchase.purchaseToken)
                    }
                }
            }
        }

    /**
     * Built at construction with the listener above; the connection itself is opened in init.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    init {
        startBillingConnection()
    }

    /**
     * Clears the stored promotion only when its id equals the purchased SKU; any other purchase
     * leaves it in place.
     */
    internal fun checkPromotionConsumed(purchasedId: String) {
        val activatedPromotionProductId = storage.getCurrentPromotionItemId()
        if (activatedPromotionProductId == purchasedId) {
            storage.consumeCurrentPromotionItem()
        }
    }

    private fun startBillingConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Products, then subscriptions, then leftover purchases run one after another
                    // in a single coroutine, and only when setup returns OK.
                    CoroutineScope(Dispatchers.IO).launch {
                        getStoreProductsInfo()

                        getStoreSubscriptionsInfo()

                        checkUnconsumedProducts()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Consumes every in-app purchase that Play still reports as owned, without sending it to the
     * backend.
     */
    internal suspend fun checkUnconsumedProducts() {
        val purchasesResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)

        for (purchase in purchasesResult.purchasesList) {
            consumePurchasedProduct(purchase.purchaseToken)
        }
    }

    /**
     * Queries Play for every id in productIdList and publishes the mapped items.
     */
    internal suspend fun getStoreProductsInfo() {

        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(productIdList)
            .setType(BillingClient.SkuType.INAPP)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }

        // A null details list leaves both the cache and the flow unchanged.
        skuDetailsResult.skuDetailsList?.let { skuDetailsList ->
            skuDetailsProductList = skuDetailsList
            storeProductListFlow.value = skuDetailsList.map {
                StoreProductMapper.mapSkuDetailToStoreProductItem(it)
            }
        }
    }

    /**
     * Queries Play for the subscription ids and publishes them, with a discount worked out for the
     * yearly trial package.
     */
    internal suspend fun getStoreSubscriptionsInfo() {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(subscriptionIdList)
            .setType(BillingClient.SkuType.SUBS)

        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }

        skuDetailsResult.skuDetailsList?.let { skuDetailsList ->
            skuDetailsSubscriptionList = skuDetailsList

            val skuMonthlyOriginDetails =
                skuDetailsList.firstOrNull { it.sku == VIP_PACKAGE_ID_MONTHLY }

            // Without the monthly package's details there is no base price, so the subscription
            // flow keeps its previous value.
            if (skuMonthlyOriginDetails != null) {
                storeSubscriptionListFlow.value = skuDetailsSubscriptionList.map {
                    // The yearly trial package is compared per month against the monthly package
                    val discount = if (it.sku == VIP_PACKAGE_ID_12_TRIAL) {
                        val originPrice = skuMonthlyOriginDetails.priceAmountMicros
                        // Dividing the yearly price by 12 gives a per-month price to compare with
                        // the monthly package.
                        val currentPrice = it.priceAmountMicros / 12
                        countDiscount(originPrice = originPrice, newPrice = currentPrice)
                    } else {
                        // Every package other than the yearly trial gets a discount of 0.
                        0
                    }
                    StoreProductMapper.mapSkuDetailToSubscriptionItem(it, discount)
                }
            }
        }
    }

    // Percentage saved by newPrice compared to originPrice
    private fun countDiscount(originPrice: Long, newPrice: Long): Int {
        // Integer division is used throughout. Example: originPrice 10,000,000 micros and newPrice
        // 5,000,000 give 10,000,000/100 = 100,000, then 5,000,000/100,000 = 50, so the result is
        // 100 - 50 = 50.
        return 100 - (newPrice / (originPrice / 100)).toInt()
    }

    /**
     * Chooses the backend endpoint by which id list holds productId; an id in neither list returns
     * an error without a network call.
     */
    internal suspend fun verifyPurchase(
        purchaseToken: String,
        productId: String
    ): Result<Unit> {
        return when {
            productIdList.contains(productId) -> {
                verifyProductPurchase(purchaseToken, productId)
            }
            subscriptionIdList.contains(productId) -> {
                verifySubscriptionPurchase(purchaseToken, productId)
            }
            else -> Result.error(ErrorResult(message = "Unknown product id to verify purchase [$productId]"))
        }
    }

    /**
     * On success, callResult maps the returned UserDetailDto to the domain model and stores it
     * through userDataSource.
     */
    private suspend fun verifyProductPurchase(
        purchaseToken: String,
        productId: String
    ): Result<Unit> {
        return callResult<UserDetailDto, Unit>(
            serviceCall = {
                storeApiService
                    .requestVerifyProductPurchase(
                        VerifyProductPurchaseRequestDto(
                            purchaseToken = purchaseToken,
                            productId = productId
                        )
                    ).awaitResponse()
            },
            errorMessage = { "Verify product purchase request failed" },
            successMapper = { dto ->
                val userDetail = UserDataMapper.mapUserDetailDtoToDo(dto)
                userDataSource.updateUserDetail(userDetail)
            }
        )
    }

    /**
     * Like verifyProductPurchase, but it first passes the premium flag of the returned user to
     * AppUtils.setupAppLauncher, then stores the user details.
     */
    private suspend fun verifySubscriptionPurchase(
        purchaseToken: String,
        subscriptionId: String
    ): Result<Unit> {
        return callResult<UserDetailDto, Unit>(
            serviceCall = {
                storeApiService.requestVerifySubscriptionPurchase(
                    VerifySubscriptionPurchaseRequestDto(
                        purchaseToken = purchaseToken,
                        subscriptionId = subscriptionId
                    )
                ).awaitResponse()
            },
            errorMessage = { "Verify subscription purchase request failed" },
            successMapper = { dto ->
                val userDetail = UserDataMapper.mapUserDetailDtoToDo(dto)
                AppUtils.setupAppLauncher(userDetail.isPremium)
                userDataSource.updateUserDetail(userDetail)
            }
        )
    }

    /**
     * Success means only that the Play purchase screen was launched; the purchase result arrives
     * later through purchasesUpdatedListener.
     */
    override suspend fun purchaseProduct(productId: String): Result<Unit> {
        return when (val activeActivityResult = activeActivityProvider.getActiveActivity()) {
            is Result.Success -> {
                // Searches products first and then subscriptions. Both caches are empty until
                // billing setup has loaded them, and until then this returns the not-found error.
                val realProductId =
                    skuDetailsProductList.firstOrNull { it.sku == productId }
                        ?: skuDetailsSubscriptionList.firstOrNull { it.sku == productId }
                if (realProductId != null) {

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(realProductId)
                        .build()

                    val billingResponseCode =
                        billingClient.launchBillingFlow(activeActivityResult.data, billingFlowParams).responseCode

                    // Any code other than OK is returned as an error that includes the numeric
                    // code.
                    if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                        Result.success(Unit)
                    } else {
                        Result.error(ErrorResult(message = "Billing response code [$billingResponseCode]"))
                    }
                } else {
                    Result.error(ErrorResult(message = "Product with id [$productId] not found"))
                }
            }
            is Result.Error -> {
                // The activity provider's error is passed on unchanged.
                Result.error(activeActivityResult.error)
            }
        }
    }

    /**
     * Consuming a token lets Play sell the same in-app product again; the consume result is not
     * checked.
     */
    internal suspend fun consumePurchasedProduct(purchaseToken: String) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        billingClient.consumePurchase(consumeParams)
    }

    /**
     * Returns the state flow itself, so collectors get the current list at once and then every
     * later update.
     */
    override suspend fun observeStoreProducts(): Flow<List<StoreProductItem>> {
        return storeProductListFlow
    }

    override suspend fun observeStoreSubscriptions(): Flow<List<StoreSubscriptionItem>> {
        return storeSubscriptionListFlow
    }

    override suspend fun observePurchaseVerificationState(): Flow<PurchaseVerificationState> {
        return storePurchaseVerification
    }

    override suspend fun getPromotionProductItem(): Result<StoreProductItem> {
        // On a StateFlow, first() returns the current value without waiting, which may still be
        // the empty initial list.
        val productList = storeProductListFlow.first()
        val activatedPromotionProductId = storage.getCurrentPromotionItemId()
        // Finds the loaded product whose id matches the stored promotion id; if none matches, an
        // empty ErrorResult is returned.
        val productItem =
            productList.firstOrNull { activatedPromotionProductId == it.id }
        return if (productItem != null) {
            Result.success(productItem)
        } else {
            Result.error(ErrorResult())
        }
    }

    /**
     * Clears the promotion without any purchase check and always reports success.
     */
    override suspend fun consumePromotionProductItem(): Result<Unit> {
        storage.consumeCurrentPromotionItem()
        return Result.success(Unit)
    }

    /**
     * Only the local store storage is cleared; cached SKU details and the flows are left as they
     * are.
     */
    override suspend fun clearStoreData(): Result<Unit> {
        storage.clearData()
        return Result.success(Unit)
    }

    /**
     * The getter builds a new context on every access, so each launch on this scope runs on the IO
     * dispatcher under its own SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    companion object {
        private const val VIP_PACKAGE_ID_MONTHLY = "com.lornevel.omgg.vip.monthly"
        private const val VIP_PACKAGE_ID_12_TRIAL = "com.lornevel.omgg.vip.12months.trial"

        // Ids queried as SUBS; verifyPurchase also uses this list to pick the subscription
        // endpoint.
        private val subscriptionIdList = listOf(
            VIP_PACKAGE_ID_MONTHLY,
            VIP_PACKAGE_ID_12_TRIAL
        )

        // Ids queried as INAPP. The purchase listener also uses this list to decide between
        // product and subscription handling.
        internal val productIdList = listOf(
            "com.lornevel.omgg.gems.600",
            "com.lornevel.omgg.gems.300",
            "com.lornevel.omgg.gems.550",
            "com.lornevel.omgg.gems.800",
            "com.lornevel.omgg.gems.1200",
            "com.lornevel.omgg.gems.2500",
            "com.lornevel.omgg.gems.5000",
        )
    }
}
