/*
 * Screen events, subclassing BaseScreenEvent, that each deliver one loaded list, either
 * matched-user items or conversation overview items. Because the variants are data classes, events
 * holding equal lists compare equal.
 */
package com.lornevel.presentation.feature.textchat.event

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent
import com.lornevel.presentation.feature.textchat.model.ConversationsOverviewVo
import com.lornevel.presentation.feature.textchat.model.RecentMatchesItemVo

sealed class TextChatOverviewScreenEvent : BaseScreenEvent() {

    data class MatchedUserListLoaded(
        val userList: List<RecentMatchesItemVo>
    ) : TextChatOverviewScreenEvent()

    data class ConversationItemListLoaded(
        val list: List<ConversationsOverviewVo>
    ) : TextChatOverviewScreenEvent()

}
