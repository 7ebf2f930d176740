/*
 * Lists the matchmaking stages of a video chat. Each stage carries the matched user, connection id
 * or URL it needs.
 */
package com.lornevel.presentation.feature.videochat.model

import com.lornevel.domain.feature.websocket.model.VideoUser

sealed class MatchmakingState {
    object SearchingForMatch: MatchmakingState()

    object ShowRewardedPromo: MatchmakingState()

    data class UserMatched(val data: VideoUser): MatchmakingState()

    data class UserAcceptedByLocal(val data: VideoUser): MatchmakingState()

    /**
     * UserConnected and UserVideoConnected hold the same fields, so only their type tells them
     * apart.
     */
    data class UserConnected(val data: VideoUser, val connectionId: Long): MatchmakingState()
    data class UserVideoConnected(val data: VideoUser, val connectionId: Long): MatchmakingState()

    data class BotConnected(val data: VideoUser, val url: String): MatchmakingState()

    data class Tutorial(val url: String): MatchmakingState()
}
