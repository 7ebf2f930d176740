/*
 * Tests StompClient against a MockWebServer web socket. The server's listener queues every text
 * frame the client sends and keeps its socket, so the test can answer with raw STOMP frames. The
 * first test covers connecting, a subscription made and a send issued before CONNECTED, a message
 * with a multibyte payload, unsubscribing and disconnecting. The second covers heart-beat
 * negotiation and the failure when the server stays silent.
 */
package ua.naiksoftware.stomp

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ua.naiksoftware.stomp.dto.LifecycleEvent

class StompClientTest {

    private val server = MockWebServer()
    /**
     * Holds the frames the client sent, in arrival order; nextFrame waits at most five seconds for
     * each one.
     */
    private val framesAtServer = LinkedBlockingQueue<String>()

    /**
     * Written in onOpen on the server's thread and read by the test thread, hence volatile.
     */
    @Volatile
    private var serverSocket: WebSocket? = null

    private lateinit var client: StompClient

    @Before
    fun setUp() {
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                serverSocket = webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                framesAtServer.add(text)
            }

            // The server answers the client's close with the normal code 1000, so the close
            // handshake completes.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }
        }))
        server.start()
        // Only one response is enqueued, so each test gets a single web-socket connection; the
        // query string goes along unchanged.
        client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, server.url("/ws?token=abc").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun nextFrame(): String = framesAtServer.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no frame")

    private fun header(frame: String, name: String) =
        frame.lines().first { it.startsWith("$name:") }.substringAfter(':')

    @Test
    fun `subscribes, receives a message, sends and disconnects`() {
        val events = client.lifecycle().test()
        // The topic is subscribed before connect(), yet its SUBSCRIBE frame reaches the server
        // only after CONNECTED.
        val messages = client.topic("/queue/user-42").test()
        client.connect()

        val connect = nextFrame()
        assertEquals("/ws?token=abc", server.takeRequest().path)
        assertEquals("CONNECT", connect.lines().first())
        assertEquals("1.2", header(connect, "accept-version"))
        // Sent before the server has answered: it waits for CONNECTED.
        val sent = client.send("/app/video", "{\"type\":\"PING\"}").test()

        // The server's heart-beat of 0,0 turns heart-beats off for this test.
        serverSocket!!.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000")
        val subscribe = nextFrame()
        assertEquals("SUBSCRIBE", subscribe.lines().first())
        assertEquals("/queue/user-42", header(subscribe, "destination"))
        val send = nextFrame()
        // SEND follows SUBSCRIBE. Its content-length of 15 matches the 15 ASCII bytes of the
        // payload.
        assertEquals("SEND\ndestination:/app/video\ncontent-length:15\n\n{\"type\":\"PING\"}\u0000", send)
        sent.awaitTerminalEvent(5, TimeUnit.SECONDS)
        sent.assertComplete()
        assertTrue(client.isConnected)

        // content-length counts bytes; the payload's "ë" takes two.
        val payload = "{\"name\":\"Zoë\"}"
        serverSocket!!.send("MESSAGE\ndestination:/queue/user-42\nsubscription:${header(subscribe, "id")}\n" +
            "message-id:7\ncontent-length:${payload.toByteArray().size}\n\n$payload\u0000\n")
        messages.awaitCount(1)
        assertEquals(payload, messages.values().single().payload)
        assertEquals("MESSAGE", messages.values().single().stompCommand)

        // Disposing the topic's only observer sends UNSUBSCRIBE with the subscription's id.
        messages.dispose()
        val unsubscribe = nextFrame()
        assertEquals("UNSUBSCRIBE", unsubscribe.lines().first())
        assertEquals(header(subscribe, "id"), header(unsubscribe, "id"))

        client.disconnectCompletable().blockingAwait()
        assertEquals("DISCONNECT", nextFrame().lines().first())
        assertFalse(client.isConnected)
        // Only OPENED and CLOSED were emitted, so no error event arrived along the way.
        assertEquals(listOf(LifecycleEvent.Type.OPENED, LifecycleEvent.Type.CLOSED), events.values().map { it.type })
    }

    @Test
    fun `beats at the negotiated rate and reports a silent server`() {
        val events = client.lifecycle().test()
        // The client offers to beat every 100 ms and asks the server to beat every 300 ms, which
        // gives the header "100,300".
        client.withClientHeartbeat(100).withServerHeartbeat(300).connect()
        assertEquals("100,300", header(nextFrame(), "heart-beat"))

        // Under STOMP 1.2 the client beats every max(100, 100) = 100 ms and expects the server
        // every max(300, 100) = 300 ms.
        serverSocket!!.send("CONNECTED\nversion:1.2\nheart-beat:100,100\n\n\u0000")
        // A bare newline is a heart-beat frame.
        assertEquals("\n", nextFrame())

        // The server never beats, so the client reports FAILED_SERVER_HEARTBEAT and is no longer
        // connected.
        events.awaitCount(2)
        assertEquals(listOf(LifecycleEvent.Type.OPENED, LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT), events.values().map { it.type })
        assertFalse(client.isConnected)
    }
}
