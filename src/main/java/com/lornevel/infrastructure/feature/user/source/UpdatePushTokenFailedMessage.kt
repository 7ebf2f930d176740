/*
 * Function object that returns the fixed message for a failed push token update.
 */
package com.lornevel.infrastructure.feature.user.source

internal object UpdatePushTokenFailedMessage : () -> String {
  override fun invoke(): String {
    return "Update push token failed"
  }
}
