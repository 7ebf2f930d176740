/*
 * Exposes the store's catalog, purchase, verification, promotion and cleanup calls to the domain
 * layer by forwarding each one to the injected data source. Every Result and Flow comes back
 * unchanged, with no wrapping, mapping or retries. Because this class holds no state, any order or
 * state shared between calls lives in the data source.
 */
package com.lornevel.data.feature.store.repository

import com.lornevel.data.feature.store.source.StoreDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.domain.feature.store.repository.StoreRepository
import kotlinx.coroutines.flow.Flow

/**
 * Store repository implementation.
 *
 * Provides thin abstraction over StoreDataSource.
 */
class StoreRepositoryImpl(
    private val storeDataSource: StoreDataSource
) : StoreRepository {

    override suspend fun purchaseProduct(productId: String): Result<Unit> {
        return storeDataSource.purchaseProduct(productId)
    }

    /**
     * The returned Flow belongs to the data source, so its replay, collection and lifetime follow
     * that source's rules.
     */
    override suspend fun observeStoreProducts(): Flow<List<StoreProductItem>> {
        return storeDataSource.observeStoreProducts()
    }

    override suspend fun observeStoreSubscriptions(): Flow<List<StoreSubscriptionItem>> {
        return storeDataSource.observeStoreSubscriptions()
    }

    override suspend fun observePurchaseVerificationState(): Flow<PurchaseVerificationState> {
        return storeDataSource.observePurchaseVerificationState()
    }

    override suspend fun getPromotionProductItem(): Result<StoreProductItem> {
        return storeDataSource.getPromotionProductItem()
    }

    /**
     * No item argument is taken, so the data source decides which promotion item is consumed.
     */
    override suspend fun consumePromotionProductItem(): Result<Unit> {
        return storeDataSource.consumePromotionProductItem()
    }

    override suspend fun clearStoreData(): Result<Unit> {
        return storeDataSource.clearStoreData()
    }
}
