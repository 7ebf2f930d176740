/*
 * Screen events for the login profile-detail step: one carries the loaded user detail and the
 * other carries the gender the user picked. Both are BaseScreenEvent subtypes.
 */
package com.lornevel.presentation.feature.login.state

import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class LoginProfileDetailScreenEvent : BaseScreenEvent() {
    data class UserLoaded(val userDetail: UserDetail) : LoginProfileDetailScreenEvent()
    data class GenderSelected(val gender: UserGender) : LoginProfileDetailScreenEvent()
}
