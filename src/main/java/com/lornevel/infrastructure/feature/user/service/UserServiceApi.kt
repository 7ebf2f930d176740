/*
 * Declares the Retrofit HTTP endpoints for the user account: registration, the signed-in user's
 * details, profile, preference, avatar and location updates, received likes, push-token refresh,
 * logout and deletion. Most update methods return the refreshed UserDetailDto. Request DTOs are
 * sent as request bodies.
 */
package com.lornevel.infrastructure.feature.user.service

import com.lornevel.infrastructure.feature.user.model.PreferenceUpdateRequestDto
import com.lornevel.infrastructure.feature.user.model.RefreshPushTokenRequestDto
import com.lornevel.infrastructure.feature.user.model.UserLocationRequestDto
import com.lornevel.infrastructure.feature.user.model.UserLoginRequestDto
import com.lornevel.infrastructure.feature.user.model.userdetail.AvatarUpdateDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserProfileUpdateDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserReceivedLikesDto

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserServiceApi {

    /**
     * Every method returns an unexecuted Call, which runs one request when given to execute or
     * enqueue, and can be cloned to repeat it.
     */
    @POST("api/v1/user")
    fun registerUser(@Body requestDto: UserLoginRequestDto): Call<UserDetailDto>

    @GET("api/v1/user/me")
    fun loggedUserDetail(): Call<UserDetailDto>

    /**
     * A Unit result means no response model is read, so the caller judges success by the response
     * status.
     */
    @POST("api/v1/user/logout")
    fun logoutUser(): Call<Unit>

    @DELETE("api/v1/user")
    fun deleteUser(): Call<Unit>

    /**
     * Paths with a leading slash resolve from the host root and ignore any path in the base URL,
     * while paths without one are appended to it.
     */
    @PUT("/api/v1/user/preference")
    fun updateUserPreference(@Body requestDto: PreferenceUpdateRequestDto): Call<UserDetailDto>

    /**
     * This method sends no request body, yet it still returns the user's details.
     */
    @PUT("/api/v1/chat/dm")
    fun exchangeGemsForDirectMessages(): Call<UserDetailDto>

    @PUT("api/v1/user/avatar")
    fun updateProfilePhoto(@Body requestDto: AvatarUpdateDto): Call<UserDetailDto>

    @PUT("api/v1/user/me")
    fun updateUserProfile(@Body requestDto: UserProfileUpdateDto): Call<UserDetailDto>

    @GET("/api/v1/user/likes")
    fun userReceivedLikes(): Call<UserReceivedLikesDto>

    @POST("/api/v1/user/device/push")
    fun refreshPushToken(@Body requestDto: RefreshPushTokenRequestDto): Call<Unit>

    @PUT("/api/v1/user/location")
    fun updateUserLocation(@Body requestDto: UserLocationRequestDto): Call<UserDetailDto>

}
