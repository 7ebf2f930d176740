/*
 * Fetches the promotion product item through StoreRepository as a no-parameter use case. The item
 * is nullable inside the Result, so callers must treat a successful null separately from a
 * failure.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.repository.StoreRepository

class GetPromotionProductItemUseCase(
    private val storeRepository: StoreRepository
) : UseCaseResultNoParams<StoreProductItem?>() {

    override suspend fun doWork(params: Unit): Result<StoreProductItem?> {
        return storeRepository.getPromotionProductItem()
    }
}
