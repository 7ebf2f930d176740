/*
 * Fetches one page of online users through the Retrofit API. The call is awaited, then callResult
 * and the mapper turn the response into a domain Result.
 */
package com.lornevel.infrastructure.feature.online.source

import com.lornevel.data.feature.online.source.OnlineUsersDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.online.model.OnlineUsersPage
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.online.mapper.OnlineUsersMapper
import com.lornevel.infrastructure.feature.online.service.OnlineUsersServiceApi
import retrofit2.awaitResponse

class OnlineUsersDataSourceImpl(
    private val onlineUsersServiceApi: OnlineUsersServiceApi,
) : OnlineUsersDataSource {

    override suspend fun fetchOnlineUsers(pageNumber: Int): Result<OnlineUsersPage> {
        // Only the page number is passed, so the page size falls back to the interface default of
        // 20.
        return callResult(
            serviceCall = { onlineUsersServiceApi.fetchOnlineUsers(pageNumber).awaitResponse() },
            errorMessage = { "Fetch online user list error" },
            successMapper = { OnlineUsersMapper.mapOnlineUsersResponseDtoToDo(it) },
        )
    }
}
