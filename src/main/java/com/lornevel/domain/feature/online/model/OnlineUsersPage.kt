/*
 * One page of online users together with its page number and page count.
 */
package com.lornevel.domain.feature.online.model

data class OnlineUsersPage(
    val pageNumber: Int,
    val pageCount: Int,
    val users: List<OnlineUser>
)
