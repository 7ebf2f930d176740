/*
 * Function object that returns the fixed message for a failed delete-user request.
 */
package com.lornevel.infrastructure.feature.user.source

internal object DeleteUserFailedMessage : () -> String {
  override fun invoke(): String {
    return "Delete user request failed"
  }
}
