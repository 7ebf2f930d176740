/*
 * Translates text into the device's language only after on-device ML Kit language identification
 * reports a language other than the default locale's. Both translateText and
 * isTextInForeignLanguage go through isForeignLanguage. Translation then runs the Retrofit call
 * through callResult and maps the DTO with TranslationMapper. Any failure during identification
 * counts as foreign, so the request is still attempted.
 */
package com.lornevel.infrastructure.feature.translation.source

import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.lornevel.data.feature.translation.source.TranslationDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.model.TextTranslationResult
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.translation.mapper.TranslationMapper
import com.lornevel.infrastructure.feature.translation.service.TranslationServiceApi

import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

import retrofit2.awaitResponse

import timber.log.Timber

internal class TranslationDataSourceImpl(
    private val translationServiceApi: TranslationServiceApi
) : TranslationDataSource {

    /**
     * One identifier client is created per instance and reused for every check.
     */
    private val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()

    override suspend fun translateText(data: TextTranslationData): Result<TextTranslationResult> {

        val originalText = data.originalText

        // Same-language text, such as English text on an English-locale device, gets an error
        // result and no network request.
        return if (!isForeignLanguage(originalText)) {
            Result.error(ErrorResult(message = "Not foreign language"))
        } else {

            // The target is the default locale's language code at call time, for example "en".
            // awaitResponse suspends until the HTTP call completes.
            callResult(
                // serviceCall:
                serviceCall = {
                    translationServiceApi
                        .translateText(
                            authKey = TranslationServiceApi.API_KEY,
                            text = originalText,
                            targetLanguage = Locale.getDefault().language
                        )
                        .awaitResponse()
                },

                // errorMessage:
                errorMessage = { "Text translation request failed" },

                // successMapper:
                successMapper = { dto ->
                    TranslationMapper.mapTranslationDtoToDo(
                        dto = dto,
                        originalText = data.originalText
                    )
                }
            )
        }
    }

    override suspend fun isTextInForeignLanguage(translationData: TextTranslationData): Result<Boolean> {

        return Result.success(
            data = isForeignLanguage(translationData.originalText)
        )
    }

    private suspend fun isForeignLanguage(originalText: String): Boolean {

        return try {
            // Timber.tag applies only to the next log call, so it is set again before each one.
            Timber.tag(javaClass.simpleName)
            Timber.v("TRANSLATION_CHECK [$originalText]")

            val task = languageIdentifier.identifyLanguage(originalText)

            val language = task.await()

            return try {
                Timber.tag(javaClass.simpleName)
                Timber.v("TRANSLATION_CHECK [$originalText][lang:$language]")
                // Compares bare language codes: "de" identified on an "en" device gives true.
                Locale.getDefault().language != language

            } catch (e: Exception) {
                e.printStackTrace()
                true
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other failure treats the text as foreign, letting translation go ahead.
            true
        }
    }
}
