/*
 * Declares a Retrofit endpoint that posts a request for one page of online users, sending the page
 * number and page size as query parameters.
 */
package com.lornevel.infrastructure.feature.online.service

import com.lornevel.infrastructure.feature.online.model.OnlineUsersResponseDto
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface OnlineUsersServiceApi {

    @POST("/api/v1/user/online")
    fun fetchOnlineUsers(
        @Query("page") pageNumber: Int,
        @Query("size") pageSize: Int = 20,
    ): Call<OnlineUsersResponseDto>
}
