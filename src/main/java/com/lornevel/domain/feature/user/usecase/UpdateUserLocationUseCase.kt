/*
 * Sends the user's LocationData to the user repository and returns its Result<Unit> without
 * changing it.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.location.model.LocationData
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdateUserLocationUseCase(
    private val userRepository: UserRepository
) : UseCaseResult<Unit, UpdateUserLocationUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return userRepository.updateUserLocation(location = params.location)
    }

    /**
     * Wraps a single LocationData, and the use case neither inspects nor validates it before
     * forwarding.
     */
    data class Params(
        val location: LocationData
    )
}
