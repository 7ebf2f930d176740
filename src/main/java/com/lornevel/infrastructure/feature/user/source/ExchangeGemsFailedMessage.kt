/*
 * Function object that returns the fixed message for a failed gems-for-direct-messages exchange.
 */
package com.lornevel.infrastructure.feature.user.source

internal object ExchangeGemsFailedMessage : () -> String {
  override fun invoke(): String {
    return "Exchange Gems for direct messages request failed"
  }
}
