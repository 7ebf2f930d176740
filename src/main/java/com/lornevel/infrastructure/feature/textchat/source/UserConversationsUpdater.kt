/*
 * Reads the user's conversation list from a snapshot captured at construction and hands it to the
 * data source to adjust which conversations are observed.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.google.firebase.database.DataSnapshot
import com.lornevel.infrastructure.feature.textchat.model.UserConversationDto

private class UserConversationsUpdater(
    private val snapshot: DataSnapshot,
    private val impl: TextChatDataSourceImpl
) {
    suspend fun update() {
        snapshot.getValue(UserConversationDto::class.java)?.also {
            impl.updateConversationObserving(it.conversations)
        }
    }
}
