/*
 * Gson request body holding a single user uid string, serialized as user_uid.
 */
package com.lornevel.infrastructure.feature.video.model

import com.google.gson.annotations.SerializedName

data class FirebaseUserRequestDto(
        @SerializedName("user_uid")
        val userDbId: String
)
