/*
 * A conversation shape like `ConversationDto` but with `created` as a string map, compared by
 * value across all seven fields.
 */
package com.lornevel.infrastructure.feature.textchat.model

class ConversationUpdateDto {

    /**
     * A map of strings where `ConversationDto` keeps a `Long`; it defaults to an empty mutable
     * map.
     */
    var created: Map<String, String> = mutableMapOf()

    lateinit var id: String

    lateinit var members: ConversationMembers

    var lastMessage: String? = null

    var lastMessageTimestamp: Long? = 0L

    var lastMessageSender: String? = null

    var payed: Boolean = false

    /**
     * Checks identity, then the exact runtime class, then each field in turn. `members` compares
     * by reference, because `ConversationMembers` does not override `equals`. So two updates whose
     * member objects are separate but hold the same data are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConversationUpdateDto
        if (created != other.created) return false
        if (id != other.id) return false
        if (members != other.members) return false
        if (lastMessage != other.lastMessage) return false
        if (lastMessageTimestamp != other.lastMessageTimestamp) return false
        if (lastMessageSender != other.lastMessageSender) return false
        if (payed != other.payed) return false
        return true
    }

    /**
     * Mirrors `equals` field for field with multiplier 31 and 0 for nulls. It throws if `id` or
     * `members` is unset.
     */
    override fun hashCode(): Int {
        var result = created.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + members.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (lastMessageTimestamp?.hashCode() ?: 0)
        result = 31 * result + (lastMessageSender?.hashCode() ?: 0)
        result = 31 * result + payed.hashCode()
        return result
    }
}
