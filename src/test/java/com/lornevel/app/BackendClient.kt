package com.lornevel.app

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

/**
 * Another client of the backend stand-in (a second user's phone, or the app's user set up before the app starts):
 * its REST calls with the user's ID token, and a STOMP socket whose MESSAGE bodies queue up in [messages].
 */
class BackendClient(private val baseUrl: String, val token: String) {
    private val client = OkHttpClient()
    private var socket: WebSocket? = null
    val messages = LinkedBlockingQueue<JsonObject>()

    /** Registers the user and completes the profile; returns the user's detail. */
    fun register(name: String = "Other", gender: String = "FEMALE", birth: String = "2000-01-01T00:00:00.000Z"): JsonObject {
        call("POST", "api/v1/user", """{"token":"$token"}""")
        return call("PUT", "api/v1/user/me", """{"name":"$name","birth":"$birth","gender":"$gender"}""")
    }

    fun call(method: String, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(baseUrl + path).header("Authorization", "Bearer $token")
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use {
            check(it.isSuccessful) { "$method $path: ${it.code}" }
            return JsonParser.parseString(it.body!!.string().ifEmpty { "{}" }).asJsonObject
        }
    }

    /** Opens the STOMP socket and subscribes to each destination. */
    fun connect(vararg destinations: String) {
        socket = client.newWebSocket(Request.Builder().url("${baseUrl}ws?token=$token").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("CONNECT\naccept-version:1.2\nheart-beat:0,0\n\n\u0000")
                destinations.forEachIndexed { i, d -> webSocket.send("SUBSCRIBE\nid:sub-$i\ndestination:$d\n\n\u0000") }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (text.startsWith("MESSAGE")) messages += JsonParser.parseString(text.substringAfter("\n\n").trimEnd('\u0000')).asJsonObject
            }
        })
    }

    fun send(destination: String, body: String) {
        socket!!.send("SEND\ndestination:$destination\n\n$body\u0000")
    }

    fun disconnect() {
        socket?.close(1000, null)
    }

    /** The next message of the given type, skipping others. */
    fun next(type: String): JsonObject {
        while (true) {
            val message = messages.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no $type message")
            if (message["type"]?.asString == type) return message
        }
    }

    companion object {
        /** An ID token of the kind the Auth stand-in issues, for a user who is not the app's own. */
        fun tokenFor(uid: String) = listOf("""{"alg":"none","typ":"JWT"}""", """{"user_id":"$uid","sub":"$uid"}""")
            .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
    }
}
