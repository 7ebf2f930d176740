/*
 * Answers whether a text is in a foreign language by passing the TextTranslationData from Params
 * straight to TranslationRepository.isTextInForeignLanguage. doWork adds no checks or mapping of
 * its own.
 */
package com.lornevel.domain.feature.translation.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.repository.TranslationRepository

class IsTextInForeignLanguageUseCase(private val translationRepository: TranslationRepository) :
    UseCaseResult<Boolean, IsTextInForeignLanguageUseCase.Params>() {

    data class Params(val translationData: TextTranslationData)

    override suspend fun doWork(params: Params): Result<Boolean> {
        /**
         * The repository's Result is returned as is, so a failure reaches the caller unchanged.
         */
        return translationRepository.isTextInForeignLanguage(params.translationData)
    }
}
