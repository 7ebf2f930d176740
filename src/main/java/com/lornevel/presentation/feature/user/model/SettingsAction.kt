/*
 * Sealed settings actions, with a single object case.
 */
package com.lornevel.presentation.feature.user.model

sealed class SettingsAction {
    object GoToNotificationsSettings : SettingsAction()
}
