/*
 * Declares a suspending contract that saves raw image data locally and returns the resulting file
 * inside a Result.
 */
package com.lornevel.data.feature.file.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.file.model.FileRawData
import java.io.File

interface LocalFileDataSource {
    suspend fun cacheImage(fileRawData: FileRawData): Result<File>
}
