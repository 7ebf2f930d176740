/*
 * Gson model of one translation entry, mapping JSON keys to the detected source language and
 * translated text.
 */
package com.lornevel.infrastructure.feature.translation.model

import com.google.gson.annotations.SerializedName

data class TranslationItemDto(
    @SerializedName("detected_source_language")
    val detectedSourceLanguage: String,
    @SerializedName("text")
    val translatedText: String
)
