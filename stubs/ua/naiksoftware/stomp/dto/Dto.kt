// Stand-in for the data classes of the STOMP client library (ua.naiksoftware:StompProtocolAndroid),
// which no Maven repository serves: see ua.naiksoftware.stomp.StompClient.
package ua.naiksoftware.stomp.dto

/** A change of the client's connection: OPENED once the server has answered CONNECT. */
class LifecycleEvent @JvmOverloads constructor(val type: Type, val exception: Exception? = null) {
    enum class Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }
}

/** A frame the server sent to a subscription. */
class StompMessage(val stompCommand: String, val payload: String)
