/*
 * Orders conversation overviews by last message date, newest first.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.lornevel.domain.feature.textchat.model.ConversationOverview

internal class ConversationOverviewByLastMessageDateDesc(
) : Comparator<ConversationOverview> {
    override fun compare(
        left: ConversationOverview,
        right: ConversationOverview
    ): Int {
        // Arguments are swapped to reverse the order; compareValues ranks null lowest, so null
        // dates sort last.
        return compareValues(right.lastMessageDate, left.lastMessageDate)
    }
}
