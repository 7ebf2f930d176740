/*
 * Retrofit declaration of the GET request that returns every gift as DTOs.
 */
package com.lornevel.infrastructure.feature.gift.service

import com.lornevel.infrastructure.feature.gift.model.GiftDto
import retrofit2.Call
import retrofit2.http.GET

interface GiftServiceApi {
    @GET("/api/v1/gift")
    fun fetchGiftList(): Call<List<GiftDto>>
}
