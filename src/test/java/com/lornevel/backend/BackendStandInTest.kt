package com.lornevel.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The backend stand-in over plain OkHttp: accounts by ID token, and matchmaking over its STOMP socket. */
class BackendStandInTest {
    private val client = OkHttpClient()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = BackendStandIn.start()
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun registeredUsersReadBackAndTwoSearchingUsersAreMatched() {
        val ids = listOf("alice", "bob").map { uid ->
            call("POST", "api/v1/user", uid, """{"token":"${token(uid)}"}""")
            call("PUT", "api/v1/user/me", uid, """{"name":"$uid","birth":"2000-01-01T00:00:00.000Z","gender":"FEMALE"}""")
            val me = call("GET", "api/v1/user/me", uid)
            assertEquals(uid, me["uid"].asString)
            assertEquals(uid, me["name"].asString)
            me["id"].asLong
        }

        val alice = searchMatches("alice", ids[0])
        assertEquals("SEARCHING", alice.next()["type"].asString)
        val bob = searchMatches("bob", ids[1])
        assertEquals("SEARCHING", bob.next()["type"].asString)

        listOf(alice to ids[1], bob to ids[0]).forEach { (messages, otherId) ->
            val matched = messages.next()
            assertEquals("MATCHED", matched["type"].asString)
            assertEquals(otherId, matched["user"].asJsonObject["id"].asLong)
        }
    }

    private fun token(uid: String) = listOf("""{"alg":"none","typ":"JWT"}""", """{"user_id":"$uid"}""")
        .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    private fun call(method: String, path: String, uid: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(baseUrl + path).header("Authorization", "Bearer ${token(uid)}")
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use {
            assertEquals(200, it.code)
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** A STOMP client on the user's matchmaking queue; the bodies of its MESSAGE frames. */
    private fun searchMatches(uid: String, id: Long) = LinkedBlockingQueue<JsonObject>().also { messages ->
        client.newWebSocket(Request.Builder().url("${baseUrl}ws?token=${token(uid)}").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("CONNECT\naccept-version:1.2\nheart-beat:0,0\n\n\u0000")
                webSocket.send("SUBSCRIBE\nid:sub-0\ndestination:/queue/user-$id\n\n\u0000")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (text.startsWith("MESSAGE")) messages += JsonParser.parseString(text.substringAfter("\n\n").trimEnd('\u0000')).asJsonObject
            }
        })
    }

    private fun LinkedBlockingQueue<JsonObject>.next() = poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no message")
}
