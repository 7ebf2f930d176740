/*
 * Profile screen events; UserLoaded wraps a UserDetail, a separate type from
 * UserDetailScreenEvent.UserLoaded despite the same shape.
 */
package com.lornevel.presentation.feature.user.state

import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class UserProfileScreenEvent : BaseScreenEvent() {
    data class UserLoaded(val userDetail: UserDetail) : UserProfileScreenEvent()
}
