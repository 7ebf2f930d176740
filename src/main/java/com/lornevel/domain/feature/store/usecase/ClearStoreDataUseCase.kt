/*
 * Exposes StoreRepository.clearStoreData as a no-parameter use case and returns the repository's
 * Result unchanged, so callers see its success or failure directly.
 */
package com.lornevel.domain.feature.store.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.store.repository.StoreRepository

class ClearStoreDataUseCase(
    private val storeRepository: StoreRepository
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        return storeRepository.clearStoreData()
    }
}
