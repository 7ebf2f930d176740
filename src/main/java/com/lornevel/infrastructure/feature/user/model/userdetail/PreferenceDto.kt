/*
 * Preference as read by Gson; either field may be null, and gender goes through
 * UserGender.valueOf.
 */
package com.lornevel.infrastructure.feature.user.model.userdetail

import com.google.gson.annotations.SerializedName
import com.lornevel.infrastructure.feature.region.model.RegionDto

data class PreferenceDto(
    @SerializedName("region")
    val region: RegionDto?,
    @SerializedName("gender")
    val gender: String?
)
