/*
 * Carries a Google sign-in token with an optional display name and avatar URL.
 */
package com.lornevel.presentation.feature.login

data class GoogleAccount(
    val tokenId: String,
    val displayName: String?,
    val avatarUrl: String?
)
