/*
 * Sends a preferred region id to the user repository and returns the repository's Result directly.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdatePreferredRegionUseCase(
    private val userRepository: UserRepository
) : UseCaseResult<Unit, UpdatePreferredRegionUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return userRepository.updatePreferredRegion(params.regionId)
    }

    /**
     * regionId may be null; this use case does no null or range check and forwards it as given.
     */
    data class Params(
        val regionId: Int?
    )
}
