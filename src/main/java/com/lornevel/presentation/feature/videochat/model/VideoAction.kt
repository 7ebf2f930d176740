/*
 * Closed set of video-chat actions: singleton objects for likes, sent likes and a no-premium
 * error, plus one case carrying a Gift.
 */
package com.lornevel.presentation.feature.videochat.model

import com.lornevel.domain.feature.gift.model.Gift

sealed class VideoAction {
    object Liked: VideoAction()
    object SuperLiked: VideoAction()
    object DoubleLiked: VideoAction()
    object SuperLikeSent: VideoAction()
    object LikeSent: VideoAction()
    data class GiftReceived(val gift: Gift): VideoAction()
    object SuperLikeNoPremiumError: VideoAction()
}
