/*
 * Enumerates eighteen kinds of event data, including NO_DATA and ERROR alongside matching and gift
 * events.
 */
package com.lornevel.domain.feature.websocket.model

enum class EventDataType {
    MATCHED, CONNECTED, SEARCHING, LIKED, SUPERLIKED, DOUBLELIKED, NO_DATA,
    ERROR, TUTORIAL, PONG, REQUEST, GIFT, WAITING, DECLINE, ACCEPT,
    USER, START, TERMINATION
}
