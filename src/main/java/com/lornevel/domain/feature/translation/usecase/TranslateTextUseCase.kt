/*
 * Translates text by unwrapping the TextTranslationData from Params and delegating to
 * TranslationRepository.translateText, returning its Result unchanged.
 */
package com.lornevel.domain.feature.translation.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResult
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.model.TextTranslationResult
import com.lornevel.domain.feature.translation.repository.TranslationRepository

class TranslateTextUseCase(private val translationRepository: TranslationRepository) : UseCaseResult<TextTranslationResult, TranslateTextUseCase.Params>() {

    /**
     * Params holds only the text wrapper, so each request builds one.
     */
    data class Params(val translationData: TextTranslationData)

    override suspend fun doWork(params: Params): Result<TextTranslationResult> {
        /**
         * Even a successful result may carry a null translatedText, as TextTranslationResult
         * allows.
         */
        return translationRepository.translateText(params.translationData)
    }
}
