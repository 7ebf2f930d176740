/*
 * Removes the logged user's account after clearing app events and store data, as a use case that
 * takes no parameters and returns the repository's Result.
 */
package com.lornevel.domain.feature.user.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.events.usecase.ClearAppEventsUseCase
import com.lornevel.domain.feature.store.usecase.ClearStoreDataUseCase
import com.lornevel.domain.feature.user.repository.UserRepository

class DeleteUserUseCase(
    private val clearAppEvents: ClearAppEventsUseCase,
    private val clearStoreData: ClearStoreDataUseCase,
    private val repository: UserRepository,
) : UseCaseResultNoParams<Unit>() {

    override suspend fun doWork(params: Unit): Result<Unit> {
        // Both clear calls run before the repository call and their return values are dropped, so
        // only deleteUser decides the Result handed back.
        clearAppEvents.invoke()
        clearStoreData.invoke()
        return repository.deleteUser()
    }
}
