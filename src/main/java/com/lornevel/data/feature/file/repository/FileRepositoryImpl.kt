/*
 * Resolves an image by FileUUID in two steps. It fetches the image through the remote source, then
 * on success hands the raw data to the local source to cache. It returns that cached File.
 */
package com.lornevel.data.feature.file.repository

import com.lornevel.data.feature.file.source.LocalFileDataSource
import com.lornevel.data.feature.file.source.RemoteFileDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.domain.feature.file.repository.FileRepository
import java.io.File

internal class FileRepositoryImpl(
    private val localFileDataSource: LocalFileDataSource,
    private val remoteFileDataSource: RemoteFileDataSource
) : FileRepository {

    override suspend fun getImageFile(uuid: FileUUID): Result<File> {
        // The error is rebuilt with Result.error because the two Result types differ. A failed
        // fetch skips caching entirely.
        return when (val result = remoteFileDataSource.fetchImageFile(uuid = uuid)) {
            is Result.Success -> localFileDataSource.cacheImage(fileRawData = result.data)
            is Result.Error -> Result.error(error = result.error)
        }
    }
}
