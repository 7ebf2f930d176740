/*
 * Sealed set of dashboard screen events that show or hide bottom navigation or switch to the
 * explore, messages or store screens.
 */
package com.lornevel.presentation.feature.dashboard.state

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent

sealed class DashboardScreenEvent: BaseScreenEvent() {
    object ShowBottomNavigation: DashboardScreenEvent()
    object HideBottomNavigation: DashboardScreenEvent()
    object GoToExplore: DashboardScreenEvent()
    object GoToMessages: DashboardScreenEvent()
    object GoToStore: DashboardScreenEvent()
}
