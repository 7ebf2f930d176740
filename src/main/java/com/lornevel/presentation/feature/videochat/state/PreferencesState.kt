/*
 * Single-case sealed state that carries the updated UserPreference value.
 */
package com.lornevel.presentation.feature.videochat.state

import com.lornevel.domain.feature.user.model.UserPreference

sealed class PreferencesState {
    data class PreferencesUpdated(val preference: UserPreference) : PreferencesState()
}
