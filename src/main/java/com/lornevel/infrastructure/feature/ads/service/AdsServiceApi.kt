/*
 * Declares a Retrofit PUT endpoint that sends an ad-reward request body and returns the user's
 * details as a deferred Call.
 */
package com.lornevel.infrastructure.feature.ads.service

import com.lornevel.infrastructure.feature.store.model.AddAdRewardToLoggedUserRequestDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT

interface AdsServiceApi {
    @PUT("/api/v1/ads/reward")
    fun addAdRewardToLoggedUser(@Body requestBody: AddAdRewardToLoggedUserRequestDto): Call<UserDetailDto>
}
