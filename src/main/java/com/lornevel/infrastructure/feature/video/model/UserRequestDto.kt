/*
 * Wire payload carrying a single numeric user id under the JSON key user_id.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class UserRequestDto(
    @SerializedName("user_id") val userId: Long,
)
