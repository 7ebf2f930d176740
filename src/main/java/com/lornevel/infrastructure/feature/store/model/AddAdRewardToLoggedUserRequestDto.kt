/*
 * Gson request body carrying a gem count under the JSON key "gems".
 */
package com.lornevel.infrastructure.feature.store.model

import com.google.gson.annotations.SerializedName

data class AddAdRewardToLoggedUserRequestDto(
    @SerializedName("gems")
    val gems: Int
)
