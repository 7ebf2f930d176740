/*
 * Carries a single flag telling whether push notifications are muted.
 */
package com.lornevel.presentation.feature.textchat.model

data class PushPreferencesInfo(
    val isMuted: Boolean
)
