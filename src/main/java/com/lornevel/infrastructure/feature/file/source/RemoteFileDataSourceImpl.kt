/*
 * Downloads a file by uuid from the URL FileUtils builds and passes its bytes on as base64 in a
 * FileRawData; non-2xx answers and thrown calls become Result.Error through callResult, which logs
 * the message.
 */
package com.lornevel.infrastructure.feature.file.source

import android.util.Base64
import com.lornevel.data.feature.file.source.RemoteFileDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.file.model.FileRawData
import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.file.FileUtils
import com.lornevel.infrastructure.feature.file.service.FileServiceApi
import retrofit2.awaitResponse

class RemoteFileDataSourceImpl(
    private val fileServiceApi: FileServiceApi
) : RemoteFileDataSource {

    override suspend fun fetchImageFile(uuid: FileUUID): Result<FileRawData> {
        // bytes() reads the whole body into memory; NO_WRAP leaves out line breaks, matching the
        // decode in LocalFileDataSourceImpl.
        return callResult(
            serviceCall = { fileServiceApi.fetchFile(FileUtils.generateUrl(uuid)).awaitResponse() },
            errorMessage = { "Fetch image file failed" },
            successMapper = { body ->
                FileRawData(uuid, Base64.encodeToString(body.bytes(), Base64.NO_WRAP))
            }
        )
    }
}
