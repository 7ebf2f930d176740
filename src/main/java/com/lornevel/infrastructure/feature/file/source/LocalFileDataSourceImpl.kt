/*
 * Decodes base64 image data into a .jpg in cacheDir named by the uuid; any exception comes back as
 * a Result.Error, not thrown.
 */
package com.lornevel.infrastructure.feature.file.source

import android.content.Context
import android.util.Base64
import com.lornevel.data.feature.file.source.LocalFileDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.file.model.FileRawData
import java.io.File

/**
 * Keeps images in the app's cache directory, one file per uuid.
 */
class LocalFileDataSourceImpl(
    private val context: Context
) : LocalFileDataSource {

    override suspend fun cacheImage(fileRawData: FileRawData): Result<File> {
        return try {
            // The same uuid always maps to the same file, which writeBytes overwrites.
            val file = File(context.cacheDir, "${fileRawData.uuid.uuid}.jpg")
            // NO_WRAP matches the flag RemoteFileDataSourceImpl encodes with; malformed base64
            // throws and lands in the catch.
            file.writeBytes(Base64.decode(fileRawData.base64, Base64.NO_WRAP))
            Result.success(file)
        } catch (e: Exception) {
            Result.error(ErrorResult(message = "Caching image failed", throwable = e))
        }
    }
}
