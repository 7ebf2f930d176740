package com.lornevel.domain.feature.user.error

import com.lornevel.domain.codebase.result.ErrorCode

/**
 * Values are unique, 1 to 5; a new entry needs an unused number to stay distinguishable.
 */
enum class AuthErrorCode(override val value: Int)  : ErrorCode {

    // User haven't been logged in
    NO_USER_LOGGED(1),

    // Failed to create auth account
    REGISTRATION_FAILED(2),

    // Failed to log in
    LOGIN_FAILED(3),

    // Failed to get user auth token
    RETRIEVE_TOKEN_FAILED(4),

    // An error occur when checking if the user is logged in locally or not
    USER_LOGIN_CHECK_FAILED(5)
}
