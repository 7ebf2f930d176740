/*
 * Three singleton events for ending a call, showing ads or a rating dialog.
 */
package com.lornevel.presentation.feature.videochat.model

sealed class VideoEndEvent {
    object ShowFullScreenAd : VideoEndEvent()
    object FinishCall: VideoEndEvent()
    object ShowRatingDialog: VideoEndEvent()
}
