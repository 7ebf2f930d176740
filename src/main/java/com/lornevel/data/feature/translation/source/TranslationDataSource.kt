/*
 * Contract for translation: both calls take the same TextTranslationData, one returning the
 * translation and the other a Boolean, each in a Result.
 */
package com.lornevel.data.feature.translation.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.model.TextTranslationResult

internal interface TranslationDataSource {

    suspend fun translateText(data: TextTranslationData): Result<TextTranslationResult>

    suspend fun isTextInForeignLanguage(translationData: TextTranslationData): Result<Boolean>
}
