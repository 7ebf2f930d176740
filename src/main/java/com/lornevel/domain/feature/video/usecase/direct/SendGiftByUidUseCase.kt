/*
 * Sends a gift to a user identified by a string id, with the details packed in a SendGiftByUidData
 * object.
 */
package com.lornevel.domain.feature.video.usecase.direct

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.video.model.SendGiftByUidData
import com.lornevel.domain.feature.video.repository.DirectCallRepository

class SendGiftByUidUseCase(private val directCallRepository: DirectCallRepository) :
    UseCaseResult<Unit, SendGiftByUidUseCase.Params>() {

    data class Params(val data: SendGiftByUidData)

    /**
     * Passes the data object to the repository untouched and returns its Result without mapping.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return directCallRepository.sendGiftByUid(params.data)
    }
}
