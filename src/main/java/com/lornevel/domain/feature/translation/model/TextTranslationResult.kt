/*
 * Pairs the input text with its translation, which may be null.
 */
package com.lornevel.domain.feature.translation.model

data class TextTranslationResult(
    val originalText: String,
    val translatedText: String?
)
