/*
 * Declares a suspending contract that downloads an image's raw data by its identifier, reported as
 * a Result.
 */
package com.lornevel.data.feature.file.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.file.model.FileRawData
import com.lornevel.domain.feature.file.model.FileUUID

interface RemoteFileDataSource {
    suspend fun fetchImageFile(uuid: FileUUID): Result<FileRawData>
}
