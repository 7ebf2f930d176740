package com.lornevel.presentation.feature.dashboard.state

import com.lornevel.domain.feature.user.model.UserDetail

/**
 * Sealed state whose single variant wraps a UserDetail.
 */
sealed class UserDetailState {
    data class UserDetailData(val userDetail: UserDetail) : UserDetailState()
}
