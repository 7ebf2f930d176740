/*
 * Wraps the repository call that consumes the promotion product item as a no-parameter use case,
 * passing the Result back without any extra handling.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.store.repository.StoreRepository

class ConsumePromotionProductItemUseCase(
    private val storeRepository: StoreRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return storeRepository.consumePromotionProductItem()
    }
}
