/*
 * Declares data access for regular text conversations. Observe methods return flows whose every
 * emission is a complete list. The remaining suspend operations act once and wrap their outcome in
 * a Result. Use cases in this feature each forward to one of these methods.
 */
package com.lornevel.domain.feature.textchat.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.model.TextChatItem
import kotlinx.coroutines.flow.Flow

interface TextChatRepository {
    suspend fun observeUserMatches(): Flow<List<MatchedUser>>
    suspend fun observeConversationOverviewList(): Flow<List<ConversationOverview>>
    /**
     * Streams the items of only the conversation whose id is given.
     */
    suspend fun observeConversationItems(conversationId: String): Flow<List<TextChatItem>>

    suspend fun sendTextMessage(textMessage: String, conversationId: String): Result<Unit>
    suspend fun sendGift(giftUid: String, conversationId: String): Result<Unit>
    /**
     * Takes a user's database id, and on success the Result carries a String value.
     */
    suspend fun createNewConversation(userDbId: String): Result<String>
    suspend fun deleteConversation(conversationId: String): Result<Unit>
    suspend fun blockConversation(conversationId: String): Result<Unit>
    /**
     * The isMuted flag carries the requested notification state, so one method covers both muting
     * and unmuting.
     */
    suspend fun updateConversationNotifications(conversationId: String, isMuted: Boolean): Result<Unit>
    suspend fun getPushPreferences(conversationId: String): Result<PushPreferences>
    suspend fun getUser(dbId: String): Result<ChatUser>
    /**
     * Takes the device push token wrapped in FirebasePushToken.
     */
    suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit>
}
