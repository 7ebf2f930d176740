package com.lornevel.data.feature.store.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import kotlinx.coroutines.flow.Flow

/**
 * Store data source interface.
 *
 * Handles all store-related operations including product catalogs,
 * purchase processing, purchase verification, and promotion product consumption.
 */
interface StoreDataSource {
    // Product catalog management
    suspend fun observeStoreProducts(): Flow<List<StoreProductItem>>

    suspend fun observeStoreSubscriptions(): Flow<List<StoreSubscriptionItem>>

    // Purchase lifecycle
    suspend fun purchaseProduct(productId: String): Result<Unit>

    /**
     * A Flow, unlike purchaseProduct's single Result, so the verification state can be observed as
     * it changes.
     */
    suspend fun observePurchaseVerificationState(): Flow<PurchaseVerificationState>

    // Promotion product consumption
    suspend fun getPromotionProductItem(): Result<StoreProductItem>

    /**
     * Takes no product id. Like getPromotionProductItem, it refers to one promotion item.
     */
    suspend fun consumePromotionProductItem(): Result<Unit>

    // State cleanup
    suspend fun clearStoreData(): Result<Unit>
}
