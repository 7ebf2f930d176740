/*
 * Outcomes of a gift purchase attempt: go ahead with a gift, a validation error, or too few gems.
 */
package com.lornevel.presentation.feature.gift.state

import com.lornevel.domain.feature.gift.model.Gift

sealed class PurchaseGiftState {
  data class PurchaseGift(val gift: Gift) : PurchaseGiftState()

  object PurchaseValidationError : PurchaseGiftState()

  object InsufficientGems : PurchaseGiftState()
}
