/*
 * Function object that returns the fixed message for a failed logout send.
 */
package com.lornevel.infrastructure.feature.user.source

internal object SendUserLogoutFailedMessage : () -> String {
  override fun invoke(): String {
    return "Cannot send logout user"
  }
}
