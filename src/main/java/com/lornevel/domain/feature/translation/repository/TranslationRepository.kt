/*
 * Declares two suspending operations on a TextTranslationData, each wrapping its outcome in the
 * domain Result type: one translates the text, the other tells whether it is foreign.
 */
package com.lornevel.domain.feature.translation.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.model.TextTranslationResult

interface TranslationRepository {

    suspend fun translateText(data: TextTranslationData): Result<TextTranslationResult>

    suspend fun isTextInForeignLanguage(translationData: TextTranslationData): Result<Boolean>


}
