/*
 * Function object that returns the fixed message for a failed received-likes request.
 */
package com.lornevel.infrastructure.feature.user.source

internal object ReceivedLikesFailedMessage : () -> String {
  override fun invoke(): String {
    return "UserLikes request failed"
  }
}
