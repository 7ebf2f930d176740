/*
 * Sealed states of a gender selection: InProgress carries the selected gender and Failure the
 * original one, both nullable.
 */
package com.lornevel.presentation.feature.videochat.state

import com.lornevel.domain.feature.user.model.UserGender

sealed class GenderSelectState {
    data class InProgress(val gender: UserGender?) : GenderSelectState()
    data class Failure(val originalGender: UserGender?) : GenderSelectState()
    object Success : GenderSelectState()
    object ErrorNoGems : GenderSelectState()
}
