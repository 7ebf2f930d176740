/*
 * Maps server STOMP error codes to constants; only the exact string "DIRECT_CALL_BUSY" is
 * recognised, and any other code becomes UNKNOWN.
 */
package com.lornevel.infrastructure.feature.websocket.model

enum class StompErrorType {
    // 수신자가 통화 중
    DIRECT_CALL_BUSY,
    // 그 외 나머지
    UNKNOWN;

    companion object {
        fun parseCode(errorCode: String): StompErrorType {
            return when (errorCode) {
                "DIRECT_CALL_BUSY" -> DIRECT_CALL_BUSY
                else -> UNKNOWN
            }
        }
    }
}
