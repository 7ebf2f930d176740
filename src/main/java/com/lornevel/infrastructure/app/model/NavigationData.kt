/*
 * Pairs a navigation graph identifier with a screen identifier, both plain Int values.
 */
package com.lornevel.infrastructure.app.model

data class NavigationData(
    val navigationGraph: Int,
    val screenId: Int,
)
