/*
 * Wraps a single isMuted flag as immutable push preference data.
 */
package com.lornevel.domain.feature.textchat.model

data class PushPreferences(
    val isMuted: Boolean
)
