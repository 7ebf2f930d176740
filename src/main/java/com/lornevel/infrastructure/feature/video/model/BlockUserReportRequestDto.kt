/*
 * Gson request body that names a user by numeric id to block, with a reason text and an integer
 * duration.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class BlockUserReportRequestDto(
        @SerializedName("user_id")
        val userId: Long,
        @SerializedName("reason")
        val reason: String,
        @SerializedName("duration")
        val duration: Int
)
