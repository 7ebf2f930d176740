/*
 * Hands out the repository's flow of purchase verification state through a no-parameter use case.
 * Emitted states may be null. The base class is UseCaseNoParams rather than a Result variant, so
 * nothing here wraps errors.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.store.model.PurchaseVerificationState
import com.lornevel.domain.feature.store.repository.StoreRepository
import kotlinx.coroutines.flow.Flow

class ObservePurchaseVerificationStateUseCase(
    private val storeRepository: StoreRepository
) : UseCaseNoParams<Flow<PurchaseVerificationState?>>() {

    override suspend fun doWork(params: Unit): Flow<PurchaseVerificationState?> {
        return storeRepository.observePurchaseVerificationState()
    }
}
