/*
 * Remembers, per conversation, the last message read by storing that message's hashCode in private
 * shared preferences. Each conversation has a single key, so marking a newer message replaces the
 * older mark. A message counts as read only when its hash equals the stored one.
 */
package com.lornevel.infrastructure.feature.textchat.storage

import android.content.Context
import android.content.SharedPreferences

class TextChatStorage(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)

    /**
     * Saves message to mark it as read.
     *
     * @return if value was unread and it was updated.
     */
    fun updateLastConversationMessageRead(message: MessageReadData): Boolean {
        return if (!isMessageRead(message)) {

            // apply() writes to disk asynchronously, but the in-memory preferences change at once,
            // so an immediate isMessageRead call already sees the new hash.
            sharedPreferences.edit()
                .putInt(
                    createReadMessageKey(message.conversationDbId),
                    message.hashCode()
                )
                .apply()

            true
        } else false
    }

    fun isMessageRead(message: MessageReadData): Boolean {

        // -1 is the default when nothing is stored for this conversation.
        return sharedPreferences.getInt(
            createReadMessageKey(message.conversationDbId),
            -1
        ) == message.hashCode()
    }

    // private -----------------------------------------------------------

    private fun createReadMessageKey(conversationDbId: String): String {
        return STORAGE_MESSAGE_KEY + conversationDbId
    }

    // static ------------------------------------------------------------

    private companion object {
        const val STORAGE_NAME = "textChat"
        const val STORAGE_MESSAGE_KEY = "conversation_last_message_read_"
    }
}
