/*
 * Contract for conversation-based text chat. Conversation overviews, matches and a conversation's
 * items come back as Flows of lists. Creating, deleting, blocking, sending, lookups and
 * notification settings are one-off suspend calls that each return a Result.
 */
package com.lornevel.data.feature.textchat.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.model.TextChatItem
import kotlinx.coroutines.flow.Flow

internal interface TextChatDataSource {

    suspend fun observeConversationOverviewList(): Flow<List<ConversationOverview>>

    suspend fun observeUserMatches(): Flow<List<MatchedUser>>

    /**
     * The success value is a String, unlike the other actions here, which succeed with Unit or a
     * model.
     */
    suspend fun createNewConversation(userDbId: String): Result<String>

    /**
     * Both suspend and return a Flow, so callers need a coroutine to get the Flow before
     * collecting it.
     */
    suspend fun observeConversationItems(conversationId: String): Flow<List<TextChatItem>>

    suspend fun deleteConversation(conversationId: String): Result<Unit>

    suspend fun blockConversation(conversationId: String): Result<Unit>

    suspend fun sendTextMessage(textMessage: String, conversationId: String): Result<Unit>

    suspend fun sendGift(giftUid: String, conversationId: String): Result<Unit>

    suspend fun getUser(dbId: String): Result<ChatUser>

    suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit>

    /**
     * Takes the same conversationId that getPushPreferences reads by, with isMuted as the only
     * setting passed.
     */
    suspend fun updateConversationNotifications(
        conversationId: String,
        isMuted: Boolean,
    ): Result<Unit>

    suspend fun getPushPreferences(conversationId: String): Result<PushPreferences>
}
