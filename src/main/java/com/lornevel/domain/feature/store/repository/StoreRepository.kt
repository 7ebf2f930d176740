/*
 * Declares the store operations that the store use cases delegate to. Product lists, subscription
 * lists and purchase verification state are streamed as flows. Promotion, purchase and clearing
 * calls return a Result once.
 */
package com.lornevel.domain.feature.store.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import kotlinx.coroutines.flow.Flow

interface StoreRepository {
    suspend fun observeStoreProducts(): Flow<List<StoreProductItem>>
    suspend fun observeStoreSubscriptions(): Flow<List<StoreSubscriptionItem>>
    /**
     * The item is nullable inside the Result, so a successful lookup with no item is distinct from
     * a failure.
     */
    suspend fun getPromotionProductItem(): Result<StoreProductItem?>
    suspend fun consumePromotionProductItem(): Result<Unit>
    suspend fun purchaseProduct(productId: String): Result<Unit>
    suspend fun observePurchaseVerificationState(): Flow<PurchaseVerificationState?>
    suspend fun clearStoreData(): Result<Unit>
}
