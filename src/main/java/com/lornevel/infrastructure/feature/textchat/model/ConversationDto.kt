/*
 * A mutable conversation record with an id, members, last-message preview fields and a `payed`
 * flag, built empty and filled by setters.
 */
package com.lornevel.infrastructure.feature.textchat.model

class ConversationDto {

    var created: Long = 0
        set(value) {
            field = value
        }

    lateinit var id: String

    lateinit var members: ConversationMembers

    var lastMessage: String? = null

    /**
     * Defaults to 0 rather than null, so an unset timestamp reads as zero.
     */
    var lastMessageTimestamp: Long? = 0L

    var lastMessageType: String? = null

    var lastMessageSender: String? = null

    var payed: Boolean = false

    override fun equals(other: Any?): Boolean {
        return false
    }

    /**
     * Folds every field in declaration order with multiplier 31, and a null adds 0. It throws
     * `UninitializedPropertyAccessException` if `id` or `members` was never set. `members` adds
     * its identity hash because `ConversationMembers` keeps the default `hashCode`.
     */
    override fun hashCode(): Int {
        var result = created.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + members.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (lastMessageTimestamp?.hashCode() ?: 0)
        result = 31 * result + (lastMessageType?.hashCode() ?: 0)
        result = 31 * result + (lastMessageSender?.hashCode() ?: 0)
        result = 31 * result + payed.hashCode()
        return result
    }
}
