/*
 * Gson-mapped image file record; uuid is declared non-null, while name and url may be null.
 */
package com.lornevel.infrastructure.feature.file.model

import com.google.gson.annotations.SerializedName

data class ImageFileDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("url")
    val url: String?
)
