/*
 * Declares the paged source of online users: the caller passes a page number and gets back a
 * Result wrapping one OnlineUsersPage.
 */
package com.lornevel.domain.feature.online.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.online.model.OnlineUsersPage

interface OnlineUsersRepository {
    suspend fun getOnlineUsers(pageNumber: Int): Result<OnlineUsersPage>

}
