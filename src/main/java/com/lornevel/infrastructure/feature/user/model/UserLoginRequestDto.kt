package com.lornevel.infrastructure.feature.user.model

import com.google.gson.annotations.SerializedName

/**
 * Registers the signed-in Firebase user with the backend: the Firebase ID token goes under "token".
 */
data class UserLoginRequestDto(
    @SerializedName("token")
    val token: String
)
