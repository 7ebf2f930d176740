/*
 * Profile settings events as stateless singletons covering account deletion's progress, success
 * and failure, and logout outcomes.
 */
package com.lornevel.presentation.feature.user.state

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class UserProfileSettingsScreenEvent : BaseScreenEvent() {
    object DeleteAccountInProgress : UserProfileSettingsScreenEvent()
    object DeleteAccountSuccess : UserProfileSettingsScreenEvent()
    object DeleteAccountFailed : UserProfileSettingsScreenEvent()
    /**
     * Logout has no in-progress case, unlike account deletion.
     */
    object LogoutUserSuccess : UserProfileSettingsScreenEvent()
    object LogoutUserFailed : UserProfileSettingsScreenEvent()
}
