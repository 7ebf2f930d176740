/*
 * Turns conversation records and known chat users into overviews for one logged-in user, ordered
 * newest last message first.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.infrastructure.feature.textchat.ext.withMember
import com.lornevel.infrastructure.feature.textchat.mapper.TextChatMapper
import com.lornevel.infrastructure.feature.textchat.model.ConversationDto

internal class ConversationOverviewBuilder(
    private val impl: TextChatDataSourceImpl,
    private val loggedUser: UserDetail
) {
    suspend fun combine(
        conversations: List<ConversationDto>,
        users: List<ChatUser>
    ): List<ConversationOverview> {
        // mapNotNull drops any conversation the mapper returns null for; the partner is the first
        // user whose userDbId equals the member other than the logged user (null if none matches),
        // and read state is asked of the data source per conversation.
        return conversations.mapNotNull { conversation ->
            TextChatMapper.mapConversationDtoToDo(
                conversationDto = conversation,
                withUser = users.find { it.userDbId == conversation.members.withMember(loggedUser.uid) },
                isLastMessageRead = impl.isLastMessageRead(conversation, loggedUser.uid)
            )
        }.sortedWith(ConversationOverviewByLastMessageDateDesc())
    }
}
