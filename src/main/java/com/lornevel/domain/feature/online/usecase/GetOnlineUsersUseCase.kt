/*
 * Exposes online-user paging as a use case. Params carries the page number, and doWork passes it
 * straight to OnlineUsersRepository.getOnlineUsers, returning that Result as is, whether it is a
 * success or a failure.
 */
package com.lornevel.domain.feature.online.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.online.model.OnlineUsersPage
import com.lornevel.domain.feature.online.repository.OnlineUsersRepository

class GetOnlineUsersUseCase constructor(
    private val onlineUsersRepository: OnlineUsersRepository,
) : UseCaseResult<OnlineUsersPage, GetOnlineUsersUseCase.Params>() {

    /**
     * The page number is forwarded as is, with no range check here.
     */
    data class Params(val pageNumber: Int)

    override suspend fun doWork(params: Params): Result<OnlineUsersPage> {
        return onlineUsersRepository.getOnlineUsers(params.pageNumber)
    }
}
