/*
 * Single-case sealed state carrying an updated gems count as an Int.
 */
package com.lornevel.presentation.feature.videochat.state

sealed class GemsState {
    data class GemsCountUpdated(val gemsCount: Int) : GemsState()
}
