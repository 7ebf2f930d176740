/*
 * Gives the domain layer text chat features by forwarding every call to the injected data source:
 * matches, users, conversations, messages, gifts, push token and notification settings. The class
 * holds no state, caches nothing and maps no errors. Each Flow and Result therefore reaches the
 * caller exactly as the data source produced it.
 */
package com.lornevel.data.feature.textchat.repository

import com.lornevel.data.feature.textchat.source.TextChatDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.domain.feature.textchat.repository.TextChatRepository
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [TextChatRepository] that delegates to [TextChatDataSource].
 */
internal class TextChatRepositoryImpl(
    private val textChatDataSource: TextChatDataSource,
) : TextChatRepository {

    override suspend fun observeUserMatches(): Flow<List<MatchedUser>> {
        return textChatDataSource.observeUserMatches()
    }

    /**
     * Users are looked up by a String dbId, not a numeric id, and the value is passed on
     * unchecked.
     */
    override suspend fun getUser(dbId: String): Result<ChatUser> {
        return textChatDataSource.getUser(dbId)
    }

    override suspend fun observeConversationOverviewList(): Flow<List<ConversationOverview>> {
        return textChatDataSource.observeConversationOverviewList()
    }

    override suspend fun observeConversationItems(conversationId: String): Flow<List<TextChatItem>> {
        return textChatDataSource.observeConversationItems(conversationId)
    }

    /**
     * The message comes first and the conversation id second, matching the data source. Swapping
     * them would still compile because both are String.
     */
    override suspend fun sendTextMessage(textMessage: String, conversationId: String): Result<Unit> {
        return textChatDataSource.sendTextMessage(textMessage, conversationId)
    }

    /**
     * The String in a successful Result comes straight from the data source, and this class
     * neither reads nor stores it.
     */
    override suspend fun createNewConversation(userDbId: String): Result<String> {
        return textChatDataSource.createNewConversation(userDbId)
    }

    override suspend fun blockConversation(conversationId: String): Result<Unit> {
        return textChatDataSource.blockConversation(conversationId)
    }

    override suspend fun deleteConversation(conversationId: String): Result<Unit> {
        return textChatDataSource.deleteConversation(conversationId)
    }

    override suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit> {
        return textChatDataSource.updatePushToken(pushToken)
    }

    /**
     * isMuted is forwarded as given, so the data source fixes what true and false mean.
     */
    override suspend fun updateConversationNotifications(conversationId: String, isMuted: Boolean): Result<Unit> {
        return textChatDataSource.updateConversationNotifications(conversationId, isMuted)
    }

    override suspend fun getPushPreferences(conversationId: String): Result<PushPreferences> {
        return textChatDataSource.getPushPreferences(conversationId)
    }

    /**
     * As with sendTextMessage, both parameters are String and must stay in gift-then-conversation
     * order.
     */
    override suspend fun sendGift(giftUid: String, conversationId: String): Result<Unit> {
        return textChatDataSource.sendGift(giftUid, conversationId)
    }
}
