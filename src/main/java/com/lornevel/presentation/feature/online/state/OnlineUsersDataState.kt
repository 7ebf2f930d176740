/*
 * Carries the list of online users, once loaded, from the view model to the fragment.
 */
package com.lornevel.presentation.feature.online.state

import com.lornevel.presentation.feature.online.model.OnlineSectionVo

sealed class OnlineUsersDataState {
    data class OnlineUsersDataLoaded(val onlineUsers: List<OnlineSectionVo.OnlineUser>) : OnlineUsersDataState()
}
