/*
 * Supplies fixed error text for a failed profile photo request.
 */
package com.lornevel.infrastructure.feature.user.source

private object UserPhotoRequestFailureMessage : () -> String {
    override fun invoke(): String = "UserProfilePhoto request failed"
}
