/*
 * Carries the name, birth date and gender sent as a profile update; none may be null.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserProfileUpdateDto(
    @SerializedName("name") val name: String,
    @SerializedName("birth") val birth: Date,
    @SerializedName("gender") val gender: String,
)
