/*
 * Supplies fixed error text for a failed user location update.
 */
package com.lornevel.infrastructure.feature.user.source

private object UpdateUserLocationFailureMessage : () -> String {
    override fun invoke(): String = "Update user location failed"
}
