/*
 * Models the gift list screen as loading, a loaded list of gifts, or a failed load.
 */
package com.lornevel.presentation.feature.gift.state

import com.lornevel.domain.feature.gift.model.Gift

sealed class PickGiftState {
  object LoadingData : PickGiftState()

  data class GiftListLoaded(
    val giftList: List<Gift>,
  ) : PickGiftState()

  object LoadingDataFailed : PickGiftState()
}
