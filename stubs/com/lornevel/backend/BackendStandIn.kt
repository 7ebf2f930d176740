// Stand-in for the app's backend (not the real server), run in the app's JVM on 127.0.0.1 at a free port: the REST
// calls of the app's Retrofit services, the image host (/api/v1/file/{uuid}), the STOMP socket (/ws) and a plain
// stand-in for the translation API (/v2/translate), which translates nothing: it answers the text marked with the
// target language. Point the app at it with the settings omgg.api.url and omgg.translation.url (OmggEnvironment).
package com.lornevel.backend

import com.google.gson.JsonObject
import java.net.InetAddress
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

object BackendStandIn {
    private var server: MockWebServer? = null
    private var stomp: StompServer? = null
    private var store: Store? = null

    /** Starts a new, empty backend and returns its base URL, e.g. "http://127.0.0.1:41234/". */
    @Synchronized
    fun start(): String {
        stop()
        val server = MockWebServer().also { it.start(InetAddress.getByName("127.0.0.1"), 0) }
        val store = Store("http://127.0.0.1:${server.port}/")
        val chats = Chats(store)
        val stomp = StompServer(store, chats)
        server.dispatcher = Routes(store, chats, stomp)
        chats.start()
        this.server = server
        this.stomp = stomp
        this.store = store
        return store.baseUrl
    }

    @Synchronized
    fun stop() {
        stomp?.stop()
        server?.shutdown()
        stomp = null
        server = null
        store = null
    }

    /** For tests: the push token the backend holds for the user [uid], if any (the app has no call that reads it). */
    fun pushToken(uid: String): String? = store?.let { synchronized(it) { it.accounts[uid]?.pushToken } }
}

private val FILE = Regex("/api/v1/file/([^/]+)")
private val REPORT = Regex("/api/v1/user/(\\d+)/report")
private val ROOM_TOKEN = Regex("/api/v1/room/([^/]+)/token")
private val SCREENSHOT = Regex("/api/v1/connection/(\\d+)/screenshot")
private const val GEMS_SKU = "com.lornevel.omgg.gems."
private val VIP_MONTHS = mapOf("com.lornevel.omgg.vip.monthly" to 1, "com.lornevel.omgg.vip.12months.trial" to 12)

private class Routes(private val store: Store, private val chats: Chats, private val stomp: StompServer) : Dispatcher() {

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        val path = url.encodedPath
        val method = request.method.orEmpty()
        val call = "$method $path"
        FILE.matchEntire(path)?.let { if (method == "GET") return file(it.groupValues[1]) }
        if (call == "POST /v2/translate") return translate(url)
        if (call == "GET /ws") return stomp.upgrade(url.queryParameter("token"))

        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val json = parseObject(request.body.readUtf8())
        synchronized(store) {
            if (call == "POST /api/v1/user") return register(token ?: json.string("token"))
            val me = store.accounts[tokenClaim(token, "user_id") ?: return status(401)] ?: return status(404)
            if (me.blocked) return status(403)
            return when (call) {
                "GET /api/v1/user/me" -> ok(store.detail(me))
                "PUT /api/v1/user/me" -> updateProfile(me, json)
                "POST /api/v1/user/logout" -> empty().also { me.pushToken = null }
                "DELETE /api/v1/user" -> delete(me)
                "PUT /api/v1/user/preference" -> updatePreference(me, json)
                "PUT /api/v1/user/avatar" -> updateAvatar(me, json)
                "GET /api/v1/user/likes" -> ok(mapOf("received_likes" to me.receivedLikes, "received_superlikes" to me.receivedSuperlikes))
                "POST /api/v1/user/device/push" -> json.string("push_token")?.let { me.pushToken = it; empty() } ?: status(400)
                "PUT /api/v1/user/location" -> updateLocation(me, json)
                "PUT /api/v1/chat/dm" -> exchangeGemsForDms(me)
                "PUT /api/v1/ads/reward" -> json.int("gems")?.takeIf { it > 0 }?.let { me.gems += it; ok(store.detail(me)) } ?: status(400)
                "POST /api/v1/premium/android/transaction/product" -> verifyProduct(me, json)
                "POST /api/v1/premium/android/transaction/subscription" -> verifySubscription(me, json)
                "GET /api/v1/gift" -> ok(store.gifts)
                "GET /api/v1/region" -> ok(store.regions)
                "POST /api/v1/user/online" -> onlineUsers(me, url)
                else -> pathRoute(me, method, path, json)
            }
        }
    }

    private fun pathRoute(me: Account, method: String, path: String, json: JsonObject): MockResponse {
        REPORT.matchEntire(path)?.takeIf { method == "PUT" }?.let {
            val reported = store.byId(it.groupValues[1].toLong()) ?: return status(404)
            if (json.string("reason") == null) return status(400)
            stomp.report(me, reported)
            return empty()
        }
        ROOM_TOKEN.matchEntire(path)?.takeIf { method == "GET" }?.let {
            val room = it.groupValues[1]
            if (!stomp.roomMember(room, me)) return status(404)
            // An unsigned JWT-style token for the video stand-in, naming the room and who joins it.
            val claims = store.gson.toJson(mapOf("room" to room, "identity" to me.uid))
            // A Twilio access token is signed with HS256 and holds the identity and the room
            // inside a video grant, with an issuer and an expiry; this one has alg none, an empty
            // signature after the last dot, the room and identity as top-level claims and no
            // expiry.
            return ok(mapOf("token" to "${base64Url("""{"alg":"none","typ":"JWT"}""")}.${base64Url(claims)}."))
        }
        SCREENSHOT.matchEntire(path)?.takeIf { method == "PUT" }?.let {
            if (!stomp.connectionMember(it.groupValues[1].toLong(), me)) return status(404)
            val image = dataUrl(json.string("data")) ?: return status(400)
            store.files[UUID.randomUUID().toString()] = image
            return empty()
        }
        return status(404)
    }

    private fun register(token: String?): MockResponse {
        val uid = tokenClaim(token, "user_id") ?: return status(401)
        val account = store.accounts[uid] ?: store.create(uid, tokenClaim(token, "email")).also { chats.userCreated(it) }
        if (account.blocked) return status(403)
        account.connected = Date()
        return ok(store.detail(account))
    }

    private fun updateProfile(me: Account, json: JsonObject): MockResponse {
        val name = json.string("name")?.takeIf { it.isNotBlank() } ?: return status(400)
        val birth = try { store.gson.fromJson(json.get("birth"), Date::class.java) } catch (e: RuntimeException) { null } ?: return status(400)
        val gender = json.string("gender")?.takeIf { it in GENDERS } ?: return status(400)
        me.name = name
        me.birth = birth
        me.gender = gender
        chats.profileChanged(me)
        return ok(store.detail(me))
    }

    private fun updateAvatar(me: Account, json: JsonObject): MockResponse {
        val image = dataUrl(json.string("data")) ?: return status(400)
        me.avatar?.let { store.files.remove(it) }
        me.avatar = UUID.randomUUID().toString().also { store.files[it] = image }
        me.avatarName = json.string("name")
        me.nsfw = json.string("nsfw_probability")?.toDoubleOrNull() ?: 0.0
        chats.profileChanged(me)
        return ok(store.detail(me))
    }

    private fun updatePreference(me: Account, json: JsonObject): MockResponse {
        val region = json.int("region")?.let { id -> store.regions.firstOrNull { it.id == id } ?: return status(400) }
        val gender = json.string("gender")?.let { if (it in GENDERS) it else return status(400) }
        me.preferredRegion = region
        me.preferredGender = gender
        return ok(store.detail(me))
    }

    private fun updateLocation(me: Account, json: JsonObject): MockResponse {
        me.country = json.string("country")?.uppercase()?.takeIf { it.length == 2 } ?: return status(400)
        chats.profileChanged(me)
        return ok(store.detail(me))
    }

    private fun exchangeGemsForDms(me: Account): MockResponse {
        if (me.gems < DM_EXCHANGE_PRICE) return status(400)
        me.gems -= DM_EXCHANGE_PRICE
        me.dms += DMS_PER_EXCHANGE
        return ok(store.detail(me))
    }

    /** A gem pack counts once, and only with a token the store issued for it. */
    private fun verifyProduct(me: Account, json: JsonObject): MockResponse {
        val token = json.string("token") ?: return status(400)
        val sku = json.string("product_id") ?: return status(400)
        val gems = sku.removePrefix(GEMS_SKU).takeIf { sku.startsWith(GEMS_SKU) }?.toIntOrNull() ?: return status(400)
        if (token in store.redeemedPurchases || !PlayStoreLink.isIssued(sku, token)) return status(400)
        store.redeemedPurchases += token
        me.gems += gems
        return ok(store.detail(me))
    }

    /** A VIP period counts once, and only with a token the store issued for it; it adds to any period left. */
    private fun verifySubscription(me: Account, json: JsonObject): MockResponse {
        val token = json.string("token") ?: return status(400)
        val sku = json.string("subscription_id") ?: return status(400)
        val months = VIP_MONTHS[sku] ?: return status(400)
        if (token in store.redeemedPurchases || !PlayStoreLink.isIssued(sku, token)) return status(400)
        store.redeemedPurchases += token
        me.premiumUntil = Calendar.getInstance().apply {
            timeInMillis = maxOf(me.premiumUntil, System.currentTimeMillis())
            add(Calendar.MONTH, months)
        }.timeInMillis
        me.superlikes += VIP_SUPERLIKES
        me.dms += VIP_DMS
        chats.profileChanged(me)
        return ok(store.detail(me))
    }

    /** The users with a socket open, but for the caller, as far as their profile can be shown, by id, in pages. */
    private fun onlineUsers(me: Account, url: HttpUrl): MockResponse {
        val page = url.queryParameter("page")?.toIntOrNull()?.takeIf { it >= 0 } ?: return status(400)
        val size = url.queryParameter("size")?.toIntOrNull()?.takeIf { it > 0 } ?: return status(400)
        val online = stomp.online()
        val users = store.accounts.values.filter { it !== me && it.id in online && it.complete && it.avatar != null && !it.blocked }
        val items = users.drop(page * size).take(size)
        fun link(p: Int) = "api/v1/user/online?page=$p&size=$size"
        return ok(mapOf(
            "current_page" to page, "current_page_size" to items.size, "pages_total" to (users.size + size - 1) / size,
            "items_count" to items.size, "items_count_total" to users.size,
            "next_link" to link(page + 1).takeIf { (page + 1) * size < users.size },
            "prev_link" to link(page - 1).takeIf { page > 0 },
            "items" to items.map(store::onlineUser),
        ))
    }

    private fun delete(me: Account): MockResponse {
        stomp.drop(me)
        chats.userDeleted(me)
        me.avatar?.let { store.files.remove(it) }
        store.accounts.remove(me.uid)
        return empty()
    }

    private fun file(uuid: String): MockResponse {
        val bytes = synchronized(store) { store.files[uuid] } ?: return status(404)
        val type = when {
            bytes.size > 1 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() -> "image/jpeg"
            bytes.size > 3 && String(bytes, 1, 3) == "PNG" -> "image/png"
            else -> "application/octet-stream"
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }

    private fun translate(url: HttpUrl): MockResponse {
        val text = url.queryParameter("text") ?: return status(400)
        val target = url.queryParameter("target_lang") ?: return status(400)
        // A real translation API answers with the text in the target language; this one sends the
        // text back unchanged behind the upper-cased target code, so text "hello" with target_lang
        // "de" answers "[DE] hello".
        return ok(mapOf("translations" to listOf(mapOf("text" to "[${target.uppercase()}] $text"))))
    }

    private fun dataUrl(data: String?): ByteArray? =
        try { data?.substringAfter("base64,", "")?.takeIf { it.isNotEmpty() }?.let { Base64.getDecoder().decode(it) } } catch (e: IllegalArgumentException) { null }

    private fun base64Url(text: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

    private fun ok(body: Any?) = MockResponse().setHeader("Content-Type", "application/json").setBody(store.gson.toJson(body))

    private fun empty() = MockResponse()

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private companion object {
        val GENDERS = setOf("MALE", "FEMALE")
    }
}
