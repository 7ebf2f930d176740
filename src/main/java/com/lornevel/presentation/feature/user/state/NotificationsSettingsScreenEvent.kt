/*
 * Sealed root type for notifications-settings screen events, built on BaseScreenEvent.
 */
package com.lornevel.presentation.feature.user.state

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class NotificationsSettingsScreenEvent : BaseScreenEvent()
