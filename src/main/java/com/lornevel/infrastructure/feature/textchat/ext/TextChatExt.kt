/*
 * Picks the conversation partner: the first other member when the user created it, otherwise the
 * creator.
 */
package com.lornevel.infrastructure.feature.textchat.ext

import com.lornevel.infrastructure.feature.textchat.model.ConversationMembers

fun ConversationMembers.withMember(authUserDbId: String): String? {
    return if (authUserDbId == this.createdBy) {
        // Gives null when otherMembers is empty.
        this.otherMembers.getOrNull(0)
    } else {
        this.createdBy
    }
}
