/*
 * Maps each message list emitted by a source flow into chat items for the logged-in user and
 * passes them on to the downstream collector.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.infrastructure.feature.textchat.mapper.TextChatMapper
import com.lornevel.infrastructure.feature.textchat.model.MessageDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

@Suppress("UNCHECKED_CAST")
internal class ConversationItemsMapCollector<T>(
    private val collector: FlowCollector<List<TextChatItem>>,
    private val impl: TextChatDataSourceImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only checks that the value is a List, so a non-list throws here, while element types are
        // checked only during mapping.
        value as List<MessageDto>
        // Fetched again for every emission, suspending until the logged-user flow emits its first
        // value.
        val loggedUser = impl.observeLoggedUserDetail.invoke().first()
        val items = value.map { TextChatMapper.mapMessageDtoToTextMessage(it, loggedUser.uid) }
        collector.emit(items)
    }
}
