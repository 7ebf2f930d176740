package com.lornevel.infrastructure.feature.websocket.model

/**
 * Stateless singletons, so callers match them by identity in when branches.
 */
sealed class StompConnectionState {
    /**
     * STOMP 연결이 성공되어 데이터 전송이 가능함을 의미
     */
    object Connected : StompConnectionState()

    /**
     * STOMP 연결이 끊어진 상태를 의미
     */
    object Disconnected : StompConnectionState()

    /**
     * STOMP 연결 오류 발생 상태를 의미
     */
    object Error : StompConnectionState()
}
