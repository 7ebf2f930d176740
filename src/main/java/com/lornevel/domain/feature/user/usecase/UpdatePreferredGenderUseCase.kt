/*
 * Updates the preferred gender by wrapping one value in Params and handing it to the user
 * repository, returning the repository's Result without further handling.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.repository.UserRepository

class UpdatePreferredGenderUseCase(
    private val userRepository: UserRepository
) : UseCaseResult<Unit, UpdatePreferredGenderUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        return userRepository.updatePreferredGender(params.gender)
    }

    /**
     * The gender is nullable, and a null is passed straight to the repository with no check here.
     */
    data class Params(
        val gender: UserGender?
    )
}
