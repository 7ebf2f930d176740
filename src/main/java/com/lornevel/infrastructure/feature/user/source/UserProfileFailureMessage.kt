/*
 * Supplies fixed error text for a failed user detail update request.
 */
package com.lornevel.infrastructure.feature.user.source

private object UserProfileFailureMessage : () -> String {
    override fun invoke(): String = "UserDetailUpdate request failed"
}
