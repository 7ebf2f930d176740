/*
 * Holds an email address and its password together as one value.
 */
package com.lornevel.domain.feature.user.model

/**
 * Data-class equality compares both the email and the password.
 */
data class EmailCredentials(val email: String, val password: String)
