/*
 * Joins matches with chat users into matched-user models, keeping one entry per match id.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.infrastructure.feature.textchat.mapper.TextChatMapper
import com.lornevel.infrastructure.feature.textchat.model.MatchedUserDto

internal object UserMatchesCombiner {
    fun combine(
        userMatches: List<MatchedUserDto>,
        chatUsers: List<ChatUser>
    ): List<MatchedUser> {
        val checkedUserList = mutableListOf<String>()
        // The first occurrence of an id wins and matches without a chat user are dropped; for
        // example, matches a, b, a with chat user a yield a single entry for a.
        return userMatches.mapNotNull { match ->
            if (checkedUserList.contains(match.id)) return@mapNotNull null
            checkedUserList.add(match.id)
            chatUsers.find { it.userDbId == match.id }?.let {
                TextChatMapper.mapMatchedUsedToDo(matchedUser = match, chatUser = it)
            }
        }
    }
}
