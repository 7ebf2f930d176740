/*
 * Returns the repository's flow of subscription item lists through a no-parameter use case. Each
 * emission is a complete list, and the flow is passed on as is without a Result wrapper.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.store.model.StoreSubscriptionItem
import com.lornevel.domain.feature.store.repository.StoreRepository
import kotlinx.coroutines.flow.Flow

class ObserveStoreSubscriptionsUseCase(
    private val storeRepository: StoreRepository
) : UseCaseNoParams<Flow<List<StoreSubscriptionItem>>>() {

    override suspend fun doWork(params: Unit): Flow<List<StoreSubscriptionItem>> {
        return storeRepository.observeStoreSubscriptions()
    }
}
