/*
 * Wraps the single text to translate or check, passed to both repository methods.
 */
package com.lornevel.domain.feature.translation.model

data class TextTranslationData(val originalText: String)
