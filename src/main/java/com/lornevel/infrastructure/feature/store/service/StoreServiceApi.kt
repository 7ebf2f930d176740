/*
 * Retrofit endpoints that post Play purchase tokens to the backend for verification, one for
 * one-time products and one for subscriptions. Both return a Call of UserDetailDto, so nothing is
 * sent until the caller executes or enqueues it.
 */
package com.lornevel.infrastructure.feature.store.service

import com.lornevel.infrastructure.feature.store.model.VerifyProductPurchaseRequestDto
import com.lornevel.infrastructure.feature.store.model.VerifySubscriptionPurchaseRequestDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface StoreServiceApi {

    @POST("/api/v1/premium/android/transaction/product")
    fun requestVerifyProductPurchase(@Body requestBody: VerifyProductPurchaseRequestDto): Call<UserDetailDto>

    @POST("/api/v1/premium/android/transaction/subscription")
    fun requestVerifySubscriptionPurchase(@Body requestBody: VerifySubscriptionPurchaseRequestDto): Call<UserDetailDto>
}
