/*
 * Gson model of a translation response body holding its translation entries.
 */
package com.lornevel.infrastructure.feature.translation.model

import com.google.gson.annotations.SerializedName

data class TextTranslationResultDto(

    @SerializedName("translations")
    val translations: List<TranslationItemDto>
)
