/*
 * Pairs a file's identifier with its content as base64 text.
 */
package com.lornevel.domain.feature.file.model

data class FileRawData(
    val uuid: FileUUID,
    val base64: String,
)
