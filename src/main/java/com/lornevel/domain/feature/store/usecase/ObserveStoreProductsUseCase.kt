/*
 * Returns the repository's flow of store product lists through a no-parameter use case. Each
 * emission is a whole list, and no Result wrapper is added on top of the flow.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.store.model.StoreProductItem
import com.lornevel.domain.feature.store.repository.StoreRepository
import kotlinx.coroutines.flow.Flow

class ObserveStoreProductsUseCase(
    private val storeRepository: StoreRepository
) : UseCaseNoParams<Flow<List<StoreProductItem>>>() {

    override suspend fun doWork(params: Unit): Flow<List<StoreProductItem>> {
        return storeRepository.observeStoreProducts()
    }
}
