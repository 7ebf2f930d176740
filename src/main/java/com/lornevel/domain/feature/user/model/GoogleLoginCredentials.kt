/*
 * Wraps a Google login token; equal when the token strings match.
 */
package com.lornevel.domain.feature.user.model

data class GoogleLoginCredentials(val token: String)
