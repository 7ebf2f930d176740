/*
 * Fetches an image as a File by passing the identifier from Params straight to FileRepository.
 */
package com.lornevel.domain.feature.file.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.domain.feature.file.repository.FileRepository
import java.io.File

class GetImageFileUseCase(
    private val repository: FileRepository,
) : UseCaseResult<File, GetImageFileUseCase.Params>() {

    /**
     * Returns the repository's Result unchanged, adding no mapping or error handling.
     */
    override suspend fun doWork(params: Params): Result<File> {
        return repository.getImageFile(params.uuid)
    }

    data class Params(
        val uuid: FileUUID,
    )
}
