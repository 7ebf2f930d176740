/*
 * Sealed set of direct-call actions: likes and super-likes in each direction, a match, and gifts
 * received or sent.
 */
package com.lornevel.presentation.feature.dashboard.state

import com.lornevel.domain.feature.gift.model.Gift

sealed class DirectCallAction {
    object Liked : DirectCallAction()
    object LikeSent : DirectCallAction()
    object SuperLiked : DirectCallAction()
    object SuperLikeSent : DirectCallAction()
    object Matched : DirectCallAction()

    /**
     * Only the gift variants carry data, namely the Gift involved.
     */
    data class GiftReceived(val gift: Gift) : DirectCallAction()
    data class GiftSent(val gift: Gift) : DirectCallAction()
}
