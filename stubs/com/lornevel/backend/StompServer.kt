// Stand-in for the app's backend (not the real server): its STOMP 1.2 socket at /ws?token=<ID token>. Subscribing to
// /queue/user-{id} joins matchmaking and unsubscribing leaves it; two searching users who suit each other are MATCHED,
// both accepting CONNECTs them to a room, a decline or block sends both back to searching. /queue/direct-{id} carries
// direct calls (charged per minute from the charge pings, ended with NO_FUNDS when gems run out; an ended call's video
// room is completed), gifts and likes.
package com.lornevel.backend

import com.google.gson.JsonObject
import com.twilio.video.Room as VideoRoom
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

internal class StompServer(private val store: Store, private val chats: Chats) {

    private class Frame(val command: String, val headers: Map<String, String>, val body: String)

    private class Room(val name: String, val connectionId: Long, val members: Set<Long>)

    private class Pairing(val members: Set<Long>) {
        val accepted = HashSet<Long>()
        var room: Room? = null
    }

    private class DirectCall(val id: Long, val caller: Long, val callee: Long) {
        var room: Room? = null
        var duration = 0
        val paidMinutes = HashMap<Long, Int>()
        fun other(id: Long) = if (id == caller) callee else caller
    }

    private val sessions = ArrayList<Session>()
    private val heartbeats = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-stomp-heartbeat").apply { isDaemon = true } }
    private val searching = LinkedHashSet<Long>()
    private val pairings = HashMap<Long, Pairing>()
    private val declinedPairs = HashSet<Set<Long>>()
    private val blockedPairs = HashSet<Set<Long>>()
    private val likes = HashMap<Pair<Long, Long>, String>()
    private val rooms = HashMap<String, Room>()
    private val calls = HashMap<Long, DirectCall>()
    private var nextId = 1L
    private var nextMessageId = 1L

    /** The handshake of /ws?token=…: the socket belongs to the token's account. */
    fun upgrade(token: String?): MockResponse = synchronized(store) {
        val account = store.accounts[tokenClaim(token, "user_id")] ?: return MockResponse().setResponseCode(401)
        if (account.blocked) return MockResponse().setResponseCode(403)
        MockResponse().withWebSocketUpgrade(Session(account))
    }

    fun online(): Set<Long> = sessions.mapTo(HashSet()) { it.account.id }

    fun roomMember(roomName: String, a: Account) = rooms[roomName]?.members?.contains(a.id) == true

    fun connectionMember(connectionId: Long, a: Account) = rooms.values.any { it.connectionId == connectionId && a.id in it.members }

    /** A report of [reported] by [reporter]; an account that becomes blocked loses its sockets. */
    fun report(reporter: Account, reported: Account) {
        if (reporter === reported) return
        reported.reportedBy += reporter.id
        if (reported.blocked) drop(reported)
    }

    /** Closes the account's sockets, leaving matchmaking and ending its calls. */
    fun drop(a: Account) {
        sessions.filter { it.account === a }.forEach { it.socket?.close(1000, null) }
        leaveMatchmaking(a)
        endCalls(a)
    }

    fun stop() {
        synchronized(store) { sessions.toList() }.forEach { it.socket?.close(1001, null) }
        heartbeats.shutdownNow()
    }

    private inner class Session(val account: Account) : WebSocketListener() {
        var socket: WebSocket? = null
        val subscriptions = HashMap<String, String>()
        var heartbeat: ScheduledFuture<*>? = null

        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(store) {
            socket = webSocket
            sessions += this
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(store) {
            parse(text).forEach { onFrame(this, it) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            closed(this)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed(this)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed(this)

        fun send(destination: String, body: Map<String, Any?>) {
            val subscription = subscriptions.entries.firstOrNull { it.value == destination }?.key ?: return
            val json = store.gson.toJson(body)
            socket?.send("MESSAGE\ndestination:$destination\nsubscription:$subscription\nmessage-id:${nextMessageId++}\n" +
                "content-type:application/json\ncontent-length:${json.toByteArray().size}\n\n$json\u0000")
        }
    }

    private fun closed(session: Session) {
        synchronized(store) {
            if (!sessions.remove(session)) return
            session.heartbeat?.cancel(false)
            if (sessions.none { it.account === session.account }) {
                leaveMatchmaking(session.account)
                endCalls(session.account)
            }
        }
    }

    /**
     * STOMP 1.2 lets a frame's content-length header carry NUL bytes inside the body; this parser
     * never reads content-length and cuts the text at every NUL, so a body that holds a NUL is
     * split into two frames.
     */
    private fun parse(text: String): List<Frame> = text.split('\u0000').mapNotNull { chunk ->
        val frame = chunk.trimStart('\r', '\n').takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        val head = frame.substringBefore("\n\n").lines().map { it.trimEnd('\r') }
        val headers = head.drop(1).filter { ':' in it }.associate { unescape(it.substringBefore(':')) to unescape(it.substringAfter(':')) }
        Frame(head[0], headers, frame.substringAfter("\n\n", ""))
    }

    /**
     * STOMP 1.2 leaves the headers of CONNECT and CONNECTED frames unescaped, but here the headers
     * of every frame are unescaped, CONNECT included, so a CONNECT header value holding a sequence
     * such as \n or \c is changed.
     */
    private fun unescape(text: String) = text.replace("\\c", ":").replace("\\n", "\n").replace("\\r", "\r").replace("\\\\", "\\")

    /**
     * No frame's receipt header is read, so no RECEIPT frame is ever sent, not even for
     * DISCONNECT, which closes the socket at once; a STOMP 1.2 server must answer a client frame
     * that has a receipt header with a RECEIPT.
     */
    private fun onFrame(session: Session, frame: Frame) {
        val a = session.account
        when (frame.command) {
            "CONNECT", "STOMP" -> {
                // The client sends every cx ms and wants ours every cy ms: we beat every cy and ask for cx.
                val (cx, cy) = frame.headers["heart-beat"]?.split(",")?.map { it.trim().toLongOrNull() ?: 0L }
                    ?.takeIf { it.size == 2 } ?: listOf(0L, 0L)
                // A STOMP 1.2 server reads accept-version and answers with an ERROR frame when no
                // version is shared; here accept-version and host are never read, and CONNECTED
                // always names version 1.2.
                session.socket?.send("CONNECTED\nversion:1.2\nheart-beat:$cy,$cx\n\n\u0000")
                if (cy > 0) session.heartbeat = heartbeats.scheduleAtFixedRate({ session.socket?.send("\n") }, cy, cy, TimeUnit.MILLISECONDS)
            }
            "SUBSCRIBE" -> {
                val id = frame.headers["id"] ?: return
                val destination = frame.headers["destination"]?.takeIf { it == userQueue(a.id) || it == directQueue(a.id) } ?: return
                session.subscriptions[id] = destination
                if (destination == userQueue(a.id)) joinMatchmaking(a)
            }
            "UNSUBSCRIBE" -> {
                val destination = session.subscriptions.remove(frame.headers["id"])
                if (destination == userQueue(a.id) && !searchable(a.id)) leaveMatchmaking(a)
            }
            "SEND" -> onSend(a, frame.headers["destination"], parseObject(frame.body))
            "DISCONNECT" -> session.socket?.close(1000, null)
        }
    }

    private fun onSend(a: Account, destination: String?, json: JsonObject) {
        when (destination) {
            "/ws/ping" -> toUser(a.id, event("PONG"))
            "/ws/accept" -> accept(a, json.long("user_id"))
            "/ws/decline" -> pairingWith(a, json.long("user_id"))?.let { declinedPairs += it.members; endPairing(it) }
            "/ws/like" -> like(a, store.byId(json.long("user_id")), kiss = false, direct = false)
            "/ws/superlike" -> like(a, store.byId(json.long("user_id")), kiss = true, direct = false)
            "/ws/block" -> block(a, store.byId(json.long("user_id")))
            "/ws/direct/create" -> createCall(a, store.byId(json.long("user_id")))
            "/ws/direct/create-by-uid" -> createCall(a, store.accounts[json.string("user_uid")])
            "/ws/direct/accept" -> acceptCall(a, json.long("direct_call_id"))
            "/ws/direct/decline" -> declineCall(a, json.long("direct_call_id"))
            "/ws/direct/charge-ping" -> charge(a, json.long("direct_call_id"), json.int("duration") ?: 0)
            "/ws/direct/terminate" -> terminate(a, json.long("direct_call_id"), json.int("duration") ?: 0, json.string("report_reason"))
            "/ws/direct/like" -> like(a, store.byId(json.long("user_id")), kiss = false, direct = true)
            "/ws/direct/superlike" -> like(a, store.byId(json.long("user_id")), kiss = true, direct = true)
            "/ws/direct/gift" -> gift(a, store.byId(json.long("recipient_id")), json.string("gift_uid"))
            "/ws/direct/gift-by-uid" -> gift(a, store.accounts[json.string("recipient_uid")], json.string("gift_uid"))
        }
    }

    // Matchmaking ------------------------------------------------------------------------------------------------

    private fun joinMatchmaking(a: Account) {
        // A pending match ends, and the user, now listening, searches again with the rest.
        pairings[a.id]?.let { return endPairing(it) }
        searching += a.id
        toUser(a.id, event("SEARCHING"))
        match()
    }

    private fun leaveMatchmaking(a: Account) {
        searching -= a.id
        declinedPairs.removeAll { a.id in it }
        pairings[a.id]?.let { endPairing(it) }
    }

    private fun searchable(id: Long) = sessions.any { it.account.id == id && userQueue(id) in it.subscriptions.values }

    /** Pairs the searching users in the order they came, each with the first one after them who suits them both ways. */
    private fun match() {
        while (true) {
            val ids = searching.toList()
            val pair = ids.withIndex().firstNotNullOfOrNull { (i, x) ->
                ids.drop(i + 1).firstOrNull { y -> suit(x, y) }?.let { x to it }
            } ?: return
            val a = store.byId(pair.first)!!
            val b = store.byId(pair.second)!!
            searching -= setOf(a.id, b.id)
            Pairing(setOf(a.id, b.id)).also { pairings[a.id] = it; pairings[b.id] = it }
            toUser(a.id, event("MATCHED", "user" to store.videoUser(b)))
            toUser(b.id, event("MATCHED", "user" to store.videoUser(a)))
        }
    }

    private fun suit(x: Long, y: Long): Boolean {
        val a = store.byId(x) ?: return false
        val b = store.byId(y) ?: return false
        return setOf(x, y) !in declinedPairs && setOf(x, y) !in blockedPairs && wants(a, b) && wants(b, a)
    }

    /** Whether [b] passes [a]'s filters: gender while [a] can pay for it, region for a VIP. */
    private fun wants(a: Account, b: Account) = a.complete && !a.blocked &&
        (!genderFilterOn(a) || b.gender == a.preferredGender) &&
        (a.preferredRegion == null || !a.premium || b.country == a.preferredRegion?.country)

    private fun genderFilterOn(a: Account) = a.preferredGender != null && a.gems >= GENDER_FILTER_PRICE

    private fun accept(a: Account, userId: Long?) {
        val pairing = pairingWith(a, userId)?.takeIf { it.room == null } ?: return
        pairing.accepted += a.id
        if (pairing.accepted.size < 2) return
        val room = newRoom(pairing.members)
        pairing.room = room
        for (id in pairing.members) {
            val me = store.byId(id) ?: continue
            val other = store.byId(pairing.members.first { it != id }) ?: continue
            if (genderFilterOn(me)) me.gems -= GENDER_FILTER_PRICE
            me.matchmaking++
            // The app drops the room's first four characters ("vid_" would mark a recorded video instead).
            toUser(id, event("CONNECTED", "id" to room.connectionId, "user" to store.videoUser(other), "gems" to me.gems,
                "premium" to me.premium, "room" to "rtc_" + room.name))
        }
    }

    private fun pairingWith(a: Account, userId: Long?) = pairings[a.id]?.takeIf { userId in it.members && userId != a.id }

    /** Ends a match or its call; whoever still listens to their queue searches again. */
    private fun endPairing(pairing: Pairing) {
        pairing.members.forEach { pairings.remove(it) }
        pairing.room?.let { rooms.remove(it.name) }
        pairing.members.filter { searchable(it) }.forEach {
            searching += it
            toUser(it, event("SEARCHING"))
        }
        match()
    }

    private fun block(a: Account, b: Account?) {
        if (b == null || b === a) return
        blockedPairs += setOf(a.id, b.id)
        pairingWith(a, b.id)?.let { endPairing(it) }
        report(a, b)
    }

    /** A like or super like (kiss) reaches the other user; once both have sent one they are DOUBLELIKED and matched. */
    private fun like(a: Account, b: Account?, kiss: Boolean, direct: Boolean) {
        if (b == null || b === a) return
        val send = if (direct) ::toDirect else ::toUser
        if (kiss) {
            if (a.superlikes <= 0) return
            a.superlikes--
            b.receivedSuperlikes++
            likes[a.id to b.id] = "KISSED"
            toDirect(a.id, event("USER", "user" to store.detail(a)))
        } else if (likes.putIfAbsent(a.id to b.id, "LIKED") == null) {
            b.receivedLikes++
        }
        send(b.id, event(if (kiss) "SUPERLIKED" else "LIKED", "user" to store.videoUser(a)))
        val back = likes[b.id to a.id] ?: return
        send(a.id, event("DOUBLELIKED", "user" to store.videoUser(b)))
        send(b.id, event("DOUBLELIKED", "user" to store.videoUser(a)))
        chats.matched(a, likes.getValue(a.id to b.id), b, back)
    }

    // Direct calls -----------------------------------------------------------------------------------------------

    private fun busy(id: Long) = calls.values.any { it.caller == id || it.callee == id }

    private fun createCall(a: Account, b: Account?) {
        if (b == null || b === a) return
        if (busy(a.id) || busy(b.id) || b.blocked || sessions.none { it.account === b }) {
            toDirect(a.id, event("ERROR", "code" to "DIRECT_CALL_BUSY"))
            return
        }
        val call = DirectCall(nextId++, a.id, b.id).also { calls[it.id] = it }
        toDirect(a.id, event("WAITING", "direct_call_id" to call.id, "requester" to store.videoUser(b)))
        toDirect(b.id, event("REQUEST", "requester" to store.videoUser(a), "direct_call_id" to call.id, "gems_per_minute" to a.callPrice))
    }

    private fun acceptCall(a: Account, callId: Long?) {
        val call = calls[callId]?.takeIf { it.callee == a.id && it.room == null } ?: return
        val room = newRoom(setOf(call.caller, call.callee))
        call.room = room
        for (id in room.members) {
            val other = call.other(id)
            toDirect(id, event("START", "direct_call_id" to call.id, "room_id" to room.name, "other_user_id" to other,
                "gems_per_minute" to store.byId(other)?.callPrice, "connection_id" to room.connectionId))
        }
    }

    private fun declineCall(a: Account, callId: Long?) {
        val call = calls[callId]?.takeIf { a.id == it.caller || a.id == it.callee } ?: return
        if (call.room != null) return finish(call, "FINISHED", setOf(call.other(a.id)))
        calls.remove(call.id)
        toDirect(call.other(a.id), event("DECLINE", "direct_call_id" to call.id))
        chats.callEnded(store.byId(call.caller), store.byId(call.callee), call.id, "DECLINED", 0)
    }

    /** Each side pays the other's price for every minute begun, as its pings report the call's length. */
    private fun charge(a: Account, callId: Long?, duration: Int) {
        val call = calls[callId]?.takeIf { it.room != null && (a.id == it.caller || a.id == it.callee) } ?: return
        call.duration = maxOf(call.duration, duration)
        val price = store.byId(call.other(a.id))?.callPrice ?: 0
        if (price <= 0) return
        val owed = maxOf(duration, 0) / 60 + 1
        var paid = call.paidMinutes[a.id] ?: 0
        while (paid < owed && a.gems >= price) {
            a.gems -= price
            paid++
        }
        call.paidMinutes[a.id] = paid
        toDirect(a.id, event("USER", "user" to store.detail(a)))
        if (paid < owed) finish(call, "NO_FUNDS", setOf(call.caller, call.callee))
    }

    private fun terminate(a: Account, callId: Long?, duration: Int, reportReason: String?) {
        val call = calls[callId]?.takeIf { a.id == it.caller || a.id == it.callee } ?: return
        call.duration = maxOf(call.duration, duration)
        if (reportReason != null) store.byId(call.other(a.id))?.let { report(a, it) }
        finish(call, "FINISHED", setOf(call.other(a.id)))
    }

    private fun finish(call: DirectCall, termination: String, notify: Set<Long>) {
        calls.remove(call.id)
        call.room?.let { rooms.remove(it.name); VideoRoom.complete(it.name) }
        notify.forEach { toDirect(it, event("TERMINATION", "direct_call_id" to call.id, "termination" to termination)) }
        chats.callEnded(store.byId(call.caller), store.byId(call.callee), call.id, termination, call.duration)
    }

    private fun endCalls(a: Account) {
        calls.values.filter { it.caller == a.id || it.callee == a.id }.forEach { declineCall(a, it.id) }
    }

    private fun gift(a: Account, b: Account?, giftUid: String?) {
        val gift = store.gifts.firstOrNull { it.uid == giftUid } ?: return
        if (b == null || b === a) return
        if (a.gems >= gift.price) {
            a.gems -= gift.price
            b.receivedGifts++
            toDirect(b.id, event("GIFT", "gift" to gift, "giver" to store.videoUser(a)))
        }
        toDirect(a.id, event("USER", "user" to store.detail(a)))
    }

    // Messages ---------------------------------------------------------------------------------------------------

    private fun newRoom(members: Set<Long>) = nextId++.let { Room("room-$it-${UUID.randomUUID()}", it, members) }.also { rooms[it.name] = it }

    private fun userQueue(id: Long) = "/queue/user-$id"

    private fun directQueue(id: Long) = "/queue/direct-$id"

    private fun toUser(id: Long, body: Map<String, Any?>) = sessions.filter { it.account.id == id }.forEach { it.send(userQueue(id), body) }

    private fun toDirect(id: Long, body: Map<String, Any?>) = sessions.filter { it.account.id == id }.forEach { it.send(directQueue(id), body) }

    private fun event(type: String, vararg fields: Pair<String, Any?>) = mapOf("type" to type, *fields)
}
