/*
 * Sealed root type for events of the about-settings screen, extending BaseScreenEvent.
 */
package com.lornevel.presentation.feature.user.state

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class AboutSettingsScreenEvent : BaseScreenEvent()
