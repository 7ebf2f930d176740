/*
 * Turns a translation response into a domain result using only the first translation entry.
 */
package com.lornevel.infrastructure.feature.translation.mapper

import com.lornevel.domain.feature.translation.model.TextTranslationResult
import com.lornevel.infrastructure.feature.translation.model.TextTranslationResultDto

object TranslationMapper {

    fun mapTranslationDtoToDo(
        dto: TextTranslationResultDto,
        originalText: String
    ): TextTranslationResult {

        val relevantTranslation = dto.translations.firstOrNull()

        // No entry, or text that comes back unchanged (for example "OK" returned as "OK"), yields
        // a null translatedText.
        return if (relevantTranslation == null || relevantTranslation.translatedText == originalText) {
            TextTranslationResult(
                originalText = originalText,
                translatedText = null
            )
        } else {
            TextTranslationResult(
                originalText = originalText,
                translatedText = relevantTranslation.translatedText
            )
        }
    }
}
