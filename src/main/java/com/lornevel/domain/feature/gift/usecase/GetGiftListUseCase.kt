/*
 * Fetches the gift list by delegating to GiftRepository; it takes no input, so its parameter type
 * is Unit.
 */
package com.lornevel.domain.feature.gift.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.gift.repository.GiftRepository

class GetGiftListUseCase(
    private val giftRepository: GiftRepository,
) : UseCaseResultNoParams<List<Gift>>() {

    /**
     * Passes the repository's Result through unchanged.
     */
    override suspend fun doWork(params: Unit): Result<List<Gift>> {
        return giftRepository.getGiftList()
    }
}
