/*
 * Retrofit declaration of the translation POST request. It sends the key, the text and the target
 * language as query parameters and returns a call that yields the response DTO.
 */
package com.lornevel.infrastructure.feature.translation.service

import com.lornevel.infrastructure.feature.translation.model.TextTranslationResultDto

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface TranslationServiceApi {

    @POST("/v2/translate")
    fun translateText(
        @Query("auth_key") authKey: String,
        @Query("text") text: String,
        @Query("target_lang") targetLanguage: String
    ): Call<TextTranslationResultDto>

    companion object {
        const val API_KEY = "YOUR_TRANSLATION_API_KEY"
    }
}
