/*
 * Closed set of video control events; only RoomTokenLoaded and PlayVideo carry data, a RoomToken
 * and a URL string, and the rest are singletons.
 */
package com.lornevel.presentation.feature.videochat.model

import com.lornevel.domain.feature.video.model.RoomToken

sealed class VideoControlEvent {
    data class RoomTokenLoaded(val data: RoomToken) : VideoControlEvent()
    object RoomTokenError: VideoControlEvent()
    object SwitchCamera: VideoControlEvent()
    object InvalidateVideo: VideoControlEvent()
    object StopMainVideo: VideoControlEvent()
    data class PlayVideo(val url: String): VideoControlEvent()
}
