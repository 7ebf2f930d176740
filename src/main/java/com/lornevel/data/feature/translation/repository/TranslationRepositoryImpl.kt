/*
 * Implements the domain TranslationRepository by forwarding each call unchanged to the
 * TranslationDataSource. Results and failures from the source reach callers as they are.
 */
package com.lornevel.data.feature.translation.repository

import com.lornevel.data.feature.translation.source.TranslationDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.model.TextTranslationResult
import com.lornevel.domain.feature.translation.repository.TranslationRepository

internal class TranslationRepositoryImpl(
    private val translationDataSource: TranslationDataSource,
) : TranslationRepository {

    override suspend fun translateText(data: TextTranslationData): Result<TextTranslationResult> =
        translationDataSource.translateText(data)

    /**
     * The Boolean inside the Result comes straight from the source; no check is made here.
     */
    override suspend fun isTextInForeignLanguage(translationData: TextTranslationData): Result<Boolean> =
        translationDataSource.isTextInForeignLanguage(translationData)
}
