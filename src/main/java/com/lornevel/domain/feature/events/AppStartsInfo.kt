/*
 * Holds the app-start count returned by the events repository's getAppStarts.
 */
package com.lornevel.domain.feature.events

data class AppStartsInfo(
    val count: Int
)
