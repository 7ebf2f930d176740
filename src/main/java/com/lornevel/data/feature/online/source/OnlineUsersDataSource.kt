package com.lornevel.data.feature.online.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.online.model.OnlineUsersPage

/**
 * Data source contract for fetching online users.
 */
interface OnlineUsersDataSource {
    /**
     * Fetches one page of online users.
     *
     * @param pageNumber page number
     * @return success with page data or failure with error
     */
    suspend fun fetchOnlineUsers(pageNumber: Int): Result<OnlineUsersPage>
}
