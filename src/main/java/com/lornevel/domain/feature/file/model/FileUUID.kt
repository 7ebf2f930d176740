/*
 * Wraps a file identifier string as its own distinct type.
 */
package com.lornevel.domain.feature.file.model

data class FileUUID(
    val uuid: String,
)
