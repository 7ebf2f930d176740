/*
 * Supplies fixed error text for a failed preferred-gender update.
 */
package com.lornevel.infrastructure.feature.user.source

private object UserPreferenceFailureMessage : () -> String {
    override fun invoke() = "Cannot update user preferred gender"
}
