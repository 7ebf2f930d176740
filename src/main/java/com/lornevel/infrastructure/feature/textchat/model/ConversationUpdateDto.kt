package com.lornevel.infrastructure.feature.textchat.model

class ConversationUpdateDto {

    /**
     * created is a string map here, unlike the Long in ConversationDto.
     */
    var created: Map<String, String> = mutableMapOf()

    lateinit var id: String

    lateinit var members: ConversationMembers

    var lastMessage: String? = null

    var lastMessageTimestamp: Long? = 0L

    var lastMessageSender: String? = null

    var payed: Boolean = false

    override fun equals(other: Any?): Boolean {
        return false
    }

    /**
     * This is the same 31-based combination as ConversationDto without lastMessageType. It throws
     * if id or members is unset.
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
