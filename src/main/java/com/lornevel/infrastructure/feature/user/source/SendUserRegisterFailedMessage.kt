/*
 * Function object that returns the fixed message for a failed registered-user token send.
 */
package com.lornevel.infrastructure.feature.user.source

internal object SendUserRegisterFailedMessage : () -> String {
  override fun invoke(): String {
    return "Cannot send registered user token"
  }
}
