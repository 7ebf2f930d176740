/*
 * Conversation membership: the creator's identifier plus the other members, which default to an
 * empty list.
 */
package com.lornevel.infrastructure.feature.textchat.model

class ConversationMembers {

    lateinit var createdBy: String

    var otherMembers: List<String> = emptyList()
}
