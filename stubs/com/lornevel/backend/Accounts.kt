// Stand-in for the app's backend (not the real server): the accounts it keeps in memory, keyed by the uid that the
// sign-in stand-in's ID token carries, with the gift catalogue and region list (gifts.json, regions.json beside this
// file), and the JSON shapes the app's DTOs read.
package com.lornevel.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.util.Base64
import java.util.Date
import java.util.Locale

/** The date form of the app's Gson (app/di AppModule) and of the database's users/{uid}/birth. */
internal const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/** A gender filter in matchmaking costs this many gems per connected match (LiveMatchFilterViewModel's price). */
internal const val GENDER_FILTER_PRICE = 10

/** Gems one exchange for direct messages costs (UserDataSourceImpl's check) and the messages it gives. */
internal const val DM_EXCHANGE_PRICE = 500
internal const val DMS_PER_EXCHANGE = 10

/** What each account charges the other side of a direct call per minute. */
internal const val CALL_PRICE_GEMS = 10

/** Super likes and direct messages that each VIP period bought brings. */
internal const val VIP_SUPERLIKES = 10
internal const val VIP_DMS = 10

/** Distinct users whose reports block an account: it then answers 403. */
internal const val REPORTS_TO_BLOCK = 3

internal class Account(val id: Long, val uid: String, val email: String?) {
    var name: String? = null
    var birth: Date? = null
    var gender: String? = null
    var gems = 0
    var dms = 0
    var superlikes = 0
    var premiumUntil = 0L
    var avatar: String? = null
    var avatarName: String? = null
    var nsfw = 0.0
    var country: String? = null
    var preferredRegion: Region? = null
    var preferredGender: String? = null
    var pushToken: String? = null
    var receivedLikes = 0
    var receivedSuperlikes = 0
    var receivedGifts = 0
    var matchmaking = 0
    val created = Date()
    var connected = Date()
    val reportedBy = HashSet<Long>()
    val callPrice = CALL_PRICE_GEMS

    val premium get() = premiumUntil > System.currentTimeMillis()
    val blocked get() = reportedBy.size >= REPORTS_TO_BLOCK
    val complete get() = !name.isNullOrBlank() && birth != null && gender != null
}

internal class Region(val id: Int, val name: String, val country: String)

internal class ImageFile(val name: String, val uuid: String)

internal class Gift(val id: Long, val uid: String, val name: String, val preview: ImageFile, val file: ImageFile, val price: Int)

internal class Store(val baseUrl: String) {
    val gson: Gson = GsonBuilder().setDateFormat(DATE_PATTERN).create()
    val accounts = LinkedHashMap<String, Account>()
    val files = HashMap<String, ByteArray>()
    val redeemedPurchases = HashSet<String>()
    val gifts: List<Gift> = load("gifts.json")
    val regions: List<Region> = load("regions.json")
    private var nextId = 1L

    init {
        // No gift art comes with the stand-in: each gift's preview and animation is a placeholder of its own colour.
        gifts.forEach { gift ->
            placeholderGif(GIFT_COLOURS[(gift.id.toInt() - 1) % GIFT_COLOURS.size]).let { files[gift.preview.uuid] = it; files[gift.file.uuid] = it }
        }
    }

    private inline fun <reified T> load(name: String): List<T> =
        javaClass.getResourceAsStream(name)!!.reader().use { gson.fromJson(it, object : TypeToken<List<T>>() {}.type) }

    fun create(uid: String, email: String?) = Account(nextId++, uid, email).also { accounts[uid] = it }

    fun byId(id: Long?) = accounts.values.firstOrNull { it.id == id }

    fun fileUrl(uuid: String) = "${baseUrl}api/v1/file/$uuid"

    /** The user's own detail (UserDetailDto); premium is the end of the VIP period, absent when none. */
    fun detail(a: Account) = mapOf(
        "id" to a.id, "uid" to a.uid, "name" to a.name, "email" to a.email, "birth" to a.birth,
        "gems" to a.gems, "dms" to a.dms, "superlikes" to a.superlikes,
        "premium" to Date(a.premiumUntil).takeIf { a.premium }, "gender" to a.gender,
        "avatar" to a.avatar?.let { mapOf("name" to a.avatarName, "uuid" to it) },
        "location" to country(a),
        "preference" to mapOf("region" to a.preferredRegion, "gender" to a.preferredGender),
        "state" to if (a.blocked) "BLOCKED" else "ACTIVE", "nsfw" to a.nsfw, "matchmaking" to a.matchmaking,
        "connected" to a.connected, "created" to a.created,
    )

    /** Another user as a call or match shows them (VideoUserDto). */
    fun videoUser(a: Account) = mapOf(
        "id" to a.id, "name" to a.name, "premium" to a.premium, "birth" to a.birth, "gender" to a.gender,
        "avatar" to a.avatar?.let { mapOf("name" to a.avatarName, "uuid" to it, "url" to fileUrl(it)) },
        "country" to country(a),
    )

    /** An entry of the online list (OnlineUserDto); rank is the share of users with fewer likes and gifts, in %. */
    fun onlineUser(a: Account) = videoUser(a) + mapOf(
        "received_gifts" to a.receivedGifts, "received_likes" to a.receivedLikes,
        "received_superlikes" to a.receivedSuperlikes,
        "rank" to 100 * accounts.values.count { score(it) < score(a) } / accounts.size,
        "call_price" to a.callPrice,
    )

    private fun score(a: Account) = a.receivedLikes + a.receivedSuperlikes + a.receivedGifts

    private fun country(a: Account) = a.country?.let { mapOf("id" to it, "name" to Locale("", it).getDisplayCountry(Locale.US)) }
}

private val GIFT_COLOURS = listOf(0xE53935, 0xD81B60, 0x8E24AA, 0x1E88E5, 0xFDD835, 0x00ACC1)

/** A 1×1 GIF of one colour. */
private fun placeholderGif(rgb: Int) = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80.toByte(), 0, 0,
    (rgb shr 16).toByte(), (rgb shr 8).toByte(), rgb.toByte(), 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B)

/** The uid (or another claim) in an unsigned JWT-style ID token "header.payload.", as the sign-in stand-in issues. */
internal fun tokenClaim(token: String?, claim: String): String? = try {
    val payload = token?.split('.')?.getOrNull(1)
    payload?.let { JsonParser.parseString(String(Base64.getUrlDecoder().decode(it))).asJsonObject.string(claim) }
} catch (e: RuntimeException) {
    null
}

internal fun parseObject(text: String?): JsonObject =
    try { JsonParser.parseString(text.orEmpty()) as? JsonObject } catch (e: RuntimeException) { null } ?: JsonObject()

private fun JsonObject.primitive(key: String): JsonElement? = get(key)?.takeIf { it.isJsonPrimitive }

internal fun JsonObject.string(key: String): String? = primitive(key)?.asString

internal fun JsonObject.long(key: String): Long? = try { primitive(key)?.asLong } catch (e: NumberFormatException) { null }

internal fun JsonObject.int(key: String): Int? = long(key)?.toInt()
