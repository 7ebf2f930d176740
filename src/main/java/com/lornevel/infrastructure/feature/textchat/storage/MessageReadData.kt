/*
 * Identifies one chat message by conversation, text and creation time for read tracking.
 */
package com.lornevel.infrastructure.feature.textchat.storage

data class MessageReadData(
    val conversationDbId: String,
    val body: String,
    val created: Long
)
