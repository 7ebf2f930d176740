/*
 * Carries one push token, serialized by Gson under the JSON key push_token.
 */
package com.lornevel.infrastructure.feature.user.model

import com.google.gson.annotations.SerializedName

class RefreshPushTokenRequestDto(
    @SerializedName("push_token")
    val pushToken: String
)
