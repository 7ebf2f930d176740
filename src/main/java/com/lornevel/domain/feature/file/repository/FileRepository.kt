/*
 * Declares a suspending lookup from a file identifier to a File wrapped in Result.
 */
package com.lornevel.domain.feature.file.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.file.model.FileUUID
import java.io.File

interface FileRepository {

    suspend fun getImageFile(uuid: FileUUID): Result<File>

}
