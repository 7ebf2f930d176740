/*
 * Starts a purchase by passing the product id from Params to StoreRepository.purchaseProduct and
 * returning its Result. It is the only store use case shown that takes parameters.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.store.repository.StoreRepository

class PurchaseProductUseCase(
    private val storeRepository: StoreRepository
) : UseCaseResult<Unit, PurchaseProductUseCase.Params>() {

    data class Params(
        val productId: String
    )

    override suspend fun doWork(params: Params): Result<Unit> {
        return storeRepository.purchaseProduct(productId = params.productId)
    }
}
