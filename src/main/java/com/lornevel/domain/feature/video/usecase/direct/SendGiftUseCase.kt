/*
 * Sends a gift described by a SendGiftData object through the direct call repository.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class SendGiftUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, SendGiftUseCase.Params>() {

    data class Params(val data: SendGiftData)

    /**
     * Passes params.data straight through, so any failure arrives in the repository's Result
     * rather than from this class.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.sendGift(params.data)
    }
}
