/*
 * Sealed state whose ReceivedLikes case wraps a UserReceivedLikes domain value.
 */
package com.lornevel.presentation.feature.user.state

import com.lornevel.domain.feature.user.model.UserReceivedLikes

sealed class ReceivedLikesState {
    data class ReceivedLikes(val receivedLikes: UserReceivedLikes) : ReceivedLikesState()
}
