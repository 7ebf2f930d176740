/*
 * Event the view model sends when the user lacks enough gems to place a call.
 */
package com.lornevel.presentation.feature.online.state

sealed class OnlineUsersEvent {
    object NotEnoughGems : OnlineUsersEvent()
}
