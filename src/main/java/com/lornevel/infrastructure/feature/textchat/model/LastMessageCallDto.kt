/*
 * A call summary that Gson maps from the JSON keys `termination` and `duration`.
 */
package com.lornevel.infrastructure.feature.textchat.model

import com.google.gson.annotations.SerializedName

data class LastMessageCallDto(
    @SerializedName("termination")
    val termination: String,

    @SerializedName("duration")
    val duration: Int
)
