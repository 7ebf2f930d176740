/*
 * Ties a file identifier to a URL, with an optional name.
 */
package com.lornevel.domain.feature.file.model

data class ImageFile(
    val fileUuid: FileUUID,
    val fileUrl: String,
    val name: String? = null,
)
