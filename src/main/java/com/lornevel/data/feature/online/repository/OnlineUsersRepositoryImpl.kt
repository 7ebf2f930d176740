/*
 * Serves pages of online users by handing each request to the injected data source, and the class
 * keeps no state of its own.
 */
package com.lornevel.data.feature.online.repository

import com.lornevel.data.feature.online.source.OnlineUsersDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.online.model.OnlineUsersPage
import com.lornevel.domain.feature.online.repository.OnlineUsersRepository

/**
 * Implementation of [OnlineUsersRepository] that delegates to [OnlineUsersDataSource].
 */
class OnlineUsersRepositoryImpl(
    private val onlineUsersDataSource: OnlineUsersDataSource,
) : OnlineUsersRepository {

    /**
     * The page number is passed on unchecked, so range and zero handling rest with the data
     * source.
     */
    override suspend fun getOnlineUsers(pageNumber: Int): Result<OnlineUsersPage> {
        return onlineUsersDataSource.fetchOnlineUsers(pageNumber)
    }
}
