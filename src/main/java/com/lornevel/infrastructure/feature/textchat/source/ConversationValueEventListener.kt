/*
 * Keeps one conversation's state in the data source in step with database changes, then rebuilds
 * the overview list.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.lornevel.infrastructure.feature.textchat.model.ConversationDto
import kotlinx.coroutines.flow.MutableStateFlow

private class ConversationValueEventListener(
    private val impl: TextChatDataSourceImpl,
    private val conversationDbId: String
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        // Snapshots that deserialize to null are ignored, leaving the stored state and the list
        // untouched.
        snapshot.getValue(ConversationDto::class.java)?.let {
            impl.checkConversationMembersObserving(it.members)
            val existingValue = impl.conversationsOverviewFlowMap[conversationDbId]
            // The first snapshot creates the conversation's state flow; later ones replace its
            // value, so existing collectors see the update.
            if (existingValue == null) {
                impl.conversationsOverviewFlowMap[conversationDbId] = MutableStateFlow(it)
            } else {
                existingValue.value = it
            }
            // Runs after the map is written, so the rebuilt list includes this change.
            impl.updateConversationOverviewList()
        }
    }

    override fun onCancelled(error: DatabaseError) {}
}
