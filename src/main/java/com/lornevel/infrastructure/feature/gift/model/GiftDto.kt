/*
 * Gson-deserialized shape of one gift returned by the gift list endpoint, with each JSON key
 * matching its property name.
 */
package com.lornevel.infrastructure.feature.gift.model

import com.google.gson.annotations.SerializedName
import com.lornevel.infrastructure.feature.file.model.ImageFileDto

data class GiftDto(
    @SerializedName("id") val id: Long,
    @SerializedName("uid") val uid: String,
    @SerializedName("name") val name: String,
    @SerializedName("preview") val preview: ImageFileDto,
    @SerializedName("file") val file: ImageFileDto,
    @SerializedName("price") val price: Int
)
