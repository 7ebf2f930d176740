/*
 * Exposes the blur state as a Flow of Booleans taken from the repository.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.usecase.UseCaseNoParams
import com.lornevel.domain.feature.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow

class ObserveBlurActiveUseCase(
    private val userRepository: UserRepository,
) : UseCaseNoParams<Flow<Boolean>>() {

    /**
     * The base class is UseCaseNoParams, not the Result variant, so the flow reaches the caller
     * without a Result around it.
     */
    override suspend fun doWork(params: Unit): Flow<Boolean> {
        return userRepository.observeBlurActive()
    }
}
