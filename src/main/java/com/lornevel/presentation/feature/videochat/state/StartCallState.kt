/*
 * Four data-free states of a call request, including running short on gems.
 */
package com.lornevel.presentation.feature.videochat.state

sealed class StartCallState {
    object CallRequestInProgress : StartCallState()
    object CallRequestSent : StartCallState()
    object NotEnoughGemsToStartCall : StartCallState()
    object CallRequestFailed : StartCallState()
}
