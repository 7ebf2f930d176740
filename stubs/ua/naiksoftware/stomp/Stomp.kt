// Stand-in for the STOMP client library (ua.naiksoftware:StompProtocolAndroid), which no Maven
// repository serves: a small working STOMP 1.2 client over OkHttp's WebSocket with RxJava 2 types.
package ua.naiksoftware.stomp

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * Keeps the client's state behind one lock: a single WebSocket, subscriptions by id, and sends
 * queued while the connection is being made. OkHttp listener callbacks pass each message through
 * parse and then onFrame, which hands MESSAGE frames to the subscribers' emitters. connect() opens
 * the socket, and onOpen sends CONNECT. The CONNECTED frame then re-sends every SUBSCRIBE, flushes
 * the queued sends, starts the heart-beat timers and reports OPENED. closed() acts once per
 * socket: it fails the queued sends and keeps the subscriptions for the next connect().
 */
object Stomp {
    /**
     * This stub offers only OKHTTP and over() ignores the argument, unlike the library, which also
     * offers JWEBSOCKET and picks the transport from it.
     */
    enum class ConnectionProvider { OKHTTP }

    private val okHttpClient by lazy { OkHttpClient() }

    /** A client for the WebSocket at [uri] (ws, wss, http or https); nothing opens until connect(). */
    @JvmStatic
    fun over(connectionProvider: ConnectionProvider, uri: String) = StompClient(uri, okHttpClient)
}

class StompClient internal constructor(private val uri: String, private val okHttpClient: OkHttpClient) {

    private class Frame(val command: String, val headers: Map<String, String>, val body: String)
    private class Subscription(val destination: String, val emitter: FlowableEmitter<StompMessage>)
    private class PendingSend(val frame: String, val emitter: CompletableEmitter)

    private val lock = Any()
    private val lifecycle = PublishProcessor.create<LifecycleEvent>().toSerialized()
    private val subscriptions = LinkedHashMap<String, Subscription>()
    private val pendingSends = mutableListOf<PendingSend>()
    private val heartbeats = CompositeDisposable()
    private var webSocket: WebSocket? = null
    private var nextSubscriptionId = 0
    private var clientHeartbeatMs = 0
    private var serverHeartbeatMs = 0

    @Volatile
    private var lastReceivedAt = 0L

    /** True from the server's CONNECTED frame until the connection closes or fails. */
    @Volatile
    var isConnected = false
        private set

    /** How often this client can send heart-beats, in ms (0: none). */
    fun withClientHeartbeat(ms: Int) = apply { clientHeartbeatMs = ms }

    /** How often this client wants the server's heart-beats, in ms (0: none). */
    fun withServerHeartbeat(ms: Int) = apply { serverHeartbeatMs = ms }

    fun lifecycle(): Flowable<LifecycleEvent> = lifecycle

    /** Opens the WebSocket and sends CONNECT; lifecycle() reports OPENED once CONNECTED arrives. */
    fun connect() = synchronized(lock) {
        if (webSocket == null) {
            webSocket = okHttpClient.newWebSocket(Request.Builder().url(uri).build(), Listener())
        }
    }

    /** Sends DISCONNECT and closes the WebSocket; lifecycle() reports CLOSED. */
    fun disconnectCompletable(): Completable = Completable.fromAction {
        val socket = synchronized(lock) { webSocket } ?: return@fromAction
        if (isConnected) socket.send(frame("DISCONNECT", emptyList()))
        closed(socket, LifecycleEvent(LifecycleEvent.Type.CLOSED))
        socket.close(1000, null)
    }

    /** SENDs [data] to [destination], waiting for the connection if it is being made. */
    fun send(destination: String, data: String): Completable = Completable.create { emitter ->
        val frame = frame("SEND", listOf("destination" to destination,
            "content-length" to data.toByteArray().size.toString()), data)
        synchronized(lock) {
            when {
                isConnected -> transmit(frame, emitter)
                webSocket != null -> pendingSends += PendingSend(frame, emitter)
                else -> emitter.onError(IllegalStateException("STOMP client is not connected"))
            }
        }
    }

    /** MESSAGE frames for [destination]; SUBSCRIBEs once connected, UNSUBSCRIBEs on cancel. */
    fun topic(destination: String): Flowable<StompMessage> = Flowable.create({ emitter ->
        val id = synchronized(lock) {
            val id = "sub-${nextSubscriptionId++}"
            subscriptions[id] = Subscription(destination, emitter)
            if (isConnected) webSocket?.send(subscribeFrame(id, destination))
            id
        }
        emitter.setCancellable {
            synchronized(lock) {
                if (subscriptions.remove(id) != null && isConnected) {
                    webSocket?.send(frame("UNSUBSCRIBE", listOf("id" to id)))
                }
            }
        }
    }, BackpressureStrategy.BUFFER)

    private fun transmit(frame: String, emitter: CompletableEmitter) {
        if (webSocket?.send(frame) == true) emitter.onComplete()
        else emitter.onError(IllegalStateException("STOMP connection is closed"))
    }

    private fun subscribeFrame(id: String, destination: String) =
        frame("SUBSCRIBE", listOf("id" to id, "destination" to destination, "ack" to "auto"))

    private fun onConnected(socket: WebSocket, frame: Frame) {
        synchronized(lock) {
            if (socket !== webSocket) return
            isConnected = true
            subscriptions.forEach { (id, subscription) -> socket.send(subscribeFrame(id, subscription.destination)) }
            pendingSends.forEach { if (!it.emitter.isDisposed) transmit(it.frame, it.emitter) }
            pendingSends.clear()
        }
        startHeartbeats(socket, frame.headers["heart-beat"])
        // OPENED is sent only after the server's CONNECTED frame, unlike the library, which
        // reports OPENED as soon as the WebSocket opens.
        lifecycle.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
    }

    /** Heart-beat negotiation as STOMP 1.2 sets it: each side beats at the slower of the two wishes. */
    private fun startHeartbeats(socket: WebSocket, serverHeader: String?) {
        val (serverSends, serverWants) = serverHeader?.split(",")?.map { it.trim().toIntOrNull() ?: 0 }
            ?.takeIf { it.size == 2 } ?: listOf(0, 0)
        if (clientHeartbeatMs > 0 && serverWants > 0) {
            val period = maxOf(clientHeartbeatMs, serverWants).toLong()
            heartbeats.add(Observable.interval(period, period, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe { socket.send("\n") })
        }
        if (serverHeartbeatMs > 0 && serverSends > 0) {
            val period = maxOf(serverHeartbeatMs, serverSends).toLong()
            heartbeats.add(Observable.interval(period, period, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe {
                    // Silence for two periods: the connection is taken as dead.
                    if (System.currentTimeMillis() - lastReceivedAt > 2 * period) {
                        closed(socket, LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT))
                        socket.cancel()
                    }
                })
        }
    }

    private fun onFrame(socket: WebSocket, frame: Frame) {
        when (frame.command) {
            "CONNECTED" -> onConnected(socket, frame)
            "MESSAGE" -> {
                val message = StompMessage(frame.command, frame.body)
                val targets = synchronized(lock) {
                    val id = frame.headers["subscription"]
                    if (id != null) listOfNotNull(subscriptions[id])
                    else subscriptions.values.filter { it.destination == frame.headers["destination"] }
                }
                targets.forEach { it.emitter.onNext(message) }
            }
            "ERROR" -> lifecycle.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR,
                IllegalStateException(listOfNotNull(frame.headers["message"], frame.body.ifEmpty { null }).joinToString(": "))))
        }
    }

    /** Ends [socket]'s connection once: pending sends fail, subscriptions wait for a new connect(). */
    private fun closed(socket: WebSocket, event: LifecycleEvent) {
        val failed = synchronized(lock) {
            if (socket !== webSocket) return
            webSocket = null
            isConnected = false
            heartbeats.clear()
            pendingSends.toList().also { pendingSends.clear() }
        }
        failed.forEach { it.emitter.onError(IllegalStateException("STOMP connection closed")) }
        lifecycle.onNext(event)
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            lastReceivedAt = System.currentTimeMillis()
            // This stub offers only version 1.2, unlike the library, which sends accept-version
            // 1.1,1.2.
            webSocket.send(frame("CONNECT", listOf(
                "accept-version" to "1.2",
                "host" to response.request.url.host,
                "heart-beat" to "$clientHeartbeatMs,$serverHeartbeatMs",
            )))
        }

        override fun onMessage(webSocket: WebSocket, text: String) = onMessage(webSocket, text.toByteArray())

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onMessage(webSocket, bytes.toByteArray())

        private fun onMessage(webSocket: WebSocket, bytes: ByteArray) {
            lastReceivedAt = System.currentTimeMillis()
            parse(bytes).forEach { onFrame(webSocket, it) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) =
            closed(webSocket, LifecycleEvent(LifecycleEvent.Type.CLOSED))

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
            closed(webSocket, LifecycleEvent(LifecycleEvent.Type.ERROR, t as? Exception ?: Exception(t)))
    }

    private companion object {
        private const val NUL = 0.toByte()
        private const val LF = '\n'.code.toByte()
        private const val CR = '\r'.code.toByte()

        /** A frame's text; header names and values escaped as STOMP 1.2 asks, except in CONNECT. */
        fun frame(command: String, headers: List<Pair<String, String>>, body: String = "") = buildString {
            append(command).append('\n')
            for ((name, value) in headers) {
                if (command == "CONNECT") append(name).append(':').append(value)
                else append(escape(name)).append(':').append(escape(value))
                append('\n')
            }
            append('\n').append(body).append('\u0000')
        }

        fun escape(text: String) = text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c")

        fun unescape(text: String) = buildString {
            var i = 0
            while (i < text.length) {
                val c = text[i++]
                if (c != '\\' || i == text.length) { append(c); continue }
                when (val e = text[i++]) {
                    'r' -> append('\r'); 'n' -> append('\n'); 'c' -> append(':'); else -> append(e)
                }
            }
        }

        /** The frames in one WebSocket message; lone EOLs (heart-beats) between them are skipped. */
        fun parse(bytes: ByteArray): List<Frame> {
            val frames = mutableListOf<Frame>()
            var i = 0
            fun line(): String {
                val start = i
                while (i < bytes.size && bytes[i] != LF) i++
                var end = i
                if (i < bytes.size) i++
                if (end > start && bytes[end - 1] == CR) end--
                return String(bytes, start, end - start)
            }
            while (true) {
                while (i < bytes.size && (bytes[i] == LF || bytes[i] == CR)) i++
                if (i >= bytes.size) return frames
                val command = line()
                val headers = LinkedHashMap<String, String>()
                while (i < bytes.size) {
                    val header = line()
                    if (header.isEmpty()) break
                    val colon = header.indexOf(':')
                    if (colon < 0) continue
                    val raw = command == "CONNECTED"
                    val name = header.substring(0, colon).let { if (raw) it else unescape(it) }
                    // A repeated header: the first one counts.
                    headers.putIfAbsent(name, header.substring(colon + 1).let { if (raw) it else unescape(it) })
                }
                val length = headers["content-length"]?.toIntOrNull()
                val body = ByteArrayOutputStream()
                if (length != null) {
                    body.write(bytes, i, minOf(length, bytes.size - i))
                    i = minOf(i + length, bytes.size)
                    while (i < bytes.size && bytes[i] != NUL) i++
                } else {
                    val start = i
                    while (i < bytes.size && bytes[i] != NUL) i++
                    body.write(bytes, start, i - start)
                }
                i++
                frames += Frame(command, headers, body.toString(Charsets.UTF_8.name()))
            }
        }
    }
}
