/*
 * Gives the about settings screen a view model typed to its event class, adding no members.
 */
package com.lornevel.presentation.feature.user.viewmodel

import com.lornevel.presentation.codebase.viewmodel.BaseScreenEventViewModel
import com.lornevel.presentation.feature.user.state.AboutSettingsScreenEvent

class AboutSettingsViewModel : BaseScreenEventViewModel<AboutSettingsScreenEvent>()
