/*
 * Adapts a raw source flow into a flow of chat item lists: collecting it collects the source and
 * routes every emission through ConversationItemsMapCollector, which maps and forwards it.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.lornevel.domain.feature.textchat.model.TextChatItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationItemsFlow(
    private val sourceFlow: Flow<Any>,
    private val impl: TextChatDataSourceImpl
) : Flow<List<TextChatItem>> {
    override suspend fun collect(collector: FlowCollector<List<TextChatItem>>) {
        sourceFlow.collect(ConversationItemsMapCollector(collector, impl))
    }
}
