/*
 * Watches the logged-in user's chat record and marks the user online again whenever it reads as
 * offline.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.infrastructure.feature.textchat.model.ChatUserDto

private class LoggedUserOnlineStateListener(
    private val impl: TextChatDataSourceImpl,
    private val loggedUser: UserDetail
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // A snapshot that deserializes to null is ignored, and an already-online record triggers
        // no write.
        snapshot.getValue(ChatUserDto::class.java)?.also {
            if (!it.isOnline) impl.setUserOnline(loggedUser.uid)
        }
    }

    override fun onCancelled(error: DatabaseError) {}
}
