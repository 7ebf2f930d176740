/*
 * Function object that returns the fixed message for a failed logged-user detail request.
 */
package com.lornevel.infrastructure.feature.user.source

internal object FetchLoggedUserDetailFailedMessage : () -> String {
  override fun invoke(): String {
    return "UserDetail request failed"
  }
}
