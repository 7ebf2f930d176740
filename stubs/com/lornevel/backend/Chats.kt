// Stand-in for the app's backend (not the real server): what the server keeps in the Realtime Database and the app
// only reads. It writes users/{uid} profiles, config, matches/{uid} after a mutual like, the new conversation into the
// other members' userConversations, a conversation's payment (one direct message of the first sender, none of a VIP)
// and the call messages; it hears conversations and messages the app writes, and charges gifts sent in a chat.
package com.lornevel.backend

import java.text.SimpleDateFormat
import java.util.Locale

internal class Chats(private val store: Store) {

    private class Conversation(val members: Set<String>, var payed: Boolean) {
        val seenMessages = HashSet<String>()
    }

    private val conversations = HashMap<String, Conversation>()
    private val userConversations = HashMap<String, Map<*, *>>()

    fun start() {
        RealtimeDatabaseLink.set("config", mapOf("onlineSectionEnabledAndroid" to true))
        RealtimeDatabaseLink.observe("conversations") { synchronized(store) { conversationsChanged(it as? Map<*, *>) } }
    }

    fun userCreated(a: Account) {
        RealtimeDatabaseLink.update("userConversations/${a.uid}", mapOf("created" to System.currentTimeMillis()))
        RealtimeDatabaseLink.observe("userConversations/${a.uid}") { node ->
            synchronized(store) { userConversations[a.uid] = node as? Map<*, *> ?: emptyMap<Any, Any>() }
        }
        profileChanged(a)
    }

    /** users/{uid} as ChatUserDto reads it; isOnline is the app's own. */
    fun profileChanged(a: Account) = RealtimeDatabaseLink.update("users/${a.uid}", mapOf(
        "name" to a.name,
        "birth" to a.birth?.let { SimpleDateFormat(DATE_PATTERN, Locale.US).format(it) },
        "country" to a.country,
        "gender" to a.gender,
        "avatar" to a.avatar?.let { store.fileUrl(it) + ".jpg" },
        "callPrice" to a.callPrice,
        "premium" to a.premium,
    ))

    fun userDeleted(a: Account) {
        listOf("users", "userConversations", "matches").forEach { RealtimeDatabaseLink.set("$it/${a.uid}", null) }
    }

    /** A mutual like: each one's matches list gets the other, with what each sent (LIKED or KISSED). */
    fun matched(a: Account, aSent: String, b: Account, bSent: String) {
        val now = System.currentTimeMillis()
        RealtimeDatabaseLink.set("matches/${a.uid}/${b.uid}", mapOf("created" to now, "id" to b.uid, "type" to aSent, "counterType" to bSent))
        RealtimeDatabaseLink.set("matches/${b.uid}/${a.uid}", mapOf("created" to now, "id" to a.uid, "type" to bSent, "counterType" to aSent))
    }

    /** A direct call's end, as a call message from the caller in the two users' conversation, if they have one. */
    fun callEnded(caller: Account?, callee: Account?, callId: Long, termination: String, duration: Int) {
        if (caller == null || callee == null) return
        val cid = conversations.entries.firstOrNull { it.value.members == setOf(caller.uid, callee.uid) }?.key ?: return
        val now = System.currentTimeMillis()
        val body = mapOf("termination" to termination, "direct_call_id" to callId, "duration" to duration)
        RealtimeDatabaseLink.push("messages/$cid", mapOf("created" to now, "type" to "call", "sender" to caller.uid, "body" to store.gson.toJson(body)))
        RealtimeDatabaseLink.update("conversations/$cid", mapOf(
            "lastMessage" to store.gson.toJson(body - "direct_call_id"), "lastMessageTimestamp" to now,
            "lastMessageSender" to caller.uid, "lastMessageType" to "call",
        ))
    }

    private fun conversationsChanged(node: Map<*, *>?) {
        node?.forEach { (key, value) ->
            val cid = key as? String ?: return@forEach
            val data = value as? Map<*, *> ?: return@forEach
            conversations[cid]?.let {
                it.payed = it.payed || data["payed"] == true
                return@forEach
            }
            val members = data["members"] as? Map<*, *> ?: return@forEach
            val createdBy = members["createdBy"] as? String ?: return@forEach
            val others = items(members["otherMembers"]).filterIsInstance<String>()
            conversations[cid] = Conversation(others.toSet() + createdBy, data["payed"] == true)
            others.forEach { addUserConversation(it, cid) }
            RealtimeDatabaseLink.observe("messages/$cid") { synchronized(store) { messagesChanged(cid, it as? Map<*, *>) } }
        }
    }

    /** The creator lists a new conversation itself; the others get it here, unless they blocked or deleted it. */
    private fun addUserConversation(uid: String, cid: String) {
        val node = userConversations[uid] ?: return
        val listed = items(node["conversations"]).filterIsInstance<String>()
        if (cid in listed || cid in items(node["blocked"]) || cid == node["deleted"]) return
        RealtimeDatabaseLink.update("userConversations/$uid", mapOf("conversations" to listed + cid))
    }

    /** The first text or gift pays the conversation with one of its sender's direct messages (none of a VIP's); a gift costs its price. */
    private fun messagesChanged(cid: String, node: Map<*, *>?) {
        val conversation = conversations[cid] ?: return
        node?.forEach { (key, value) ->
            val message = value as? Map<*, *> ?: return@forEach
            if (!conversation.seenMessages.add(key.toString())) return@forEach
            val sender = store.accounts[message["sender"]] ?: return@forEach
            if (message["type"] != "message" && message["type"] != "gift") return@forEach
            if (!conversation.payed && (sender.premium || sender.dms > 0)) {
                if (!sender.premium) sender.dms--
                conversation.payed = true
                RealtimeDatabaseLink.update("conversations/$cid", mapOf("payed" to true))
            }
            val gift = store.gifts.firstOrNull { message["type"] == "gift" && it.uid == message["body"] }
            if (gift != null && sender.gems >= gift.price) {
                sender.gems -= gift.price
                (conversation.members - sender.uid).forEach { uid -> store.accounts[uid]?.let { it.receivedGifts++ } }
            }
        }
    }

    private fun items(node: Any?): List<*> = node as? List<*> ?: (node as? Map<*, *>)?.values?.toList() ?: emptyList<Any>()
}
