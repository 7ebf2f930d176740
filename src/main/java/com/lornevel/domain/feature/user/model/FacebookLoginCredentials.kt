/*
 * Wraps a Facebook login token; equal when the token strings match.
 */
package com.lornevel.domain.feature.user.model

data class FacebookLoginCredentials(val token: String)
