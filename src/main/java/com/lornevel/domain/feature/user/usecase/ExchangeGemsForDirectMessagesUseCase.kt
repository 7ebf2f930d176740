/*
 * Exchanges gems for direct messages through the user repository, as a use case with no
 * parameters.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.user.repository.UserRepository

class ExchangeGemsForDirectMessagesUseCase(
    private val repository: UserRepository,
) : UseCaseResultNoParams<Unit>() {

    /**
     * The Unit params are unused, and the repository's Result is returned unchanged.
     */
    override suspend fun doWork(params: Unit): Result<Unit> {
        return repository.exchangeGemsForDirectMessages()
    }
}
