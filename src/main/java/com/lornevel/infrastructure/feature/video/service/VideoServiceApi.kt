/*
 * Retrofit contract for video HTTP endpoints: reporting a user after a short call, fetching a room
 * token, and reporting a screenshot on a connection. Each method returns an unstarted Call, so no
 * request is sent until the caller executes or enqueues it.
 */
package com.lornevel.infrastructure.feature.video.service

import com.lornevel.infrastructure.feature.video.model.BlockUserReportRequestDto
import com.lornevel.infrastructure.feature.video.model.ReportVideoScreenshotRequestDto
import com.lornevel.infrastructure.feature.video.model.RoomTokenResponseDto
import kotlin.Unit
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface VideoServiceApi {
    /**
     * Call<Unit> means only the success or failure of the request is used, not a response body.
     */
    @PUT("/api/v1/user/{id}/report")
    fun sendShortCallReport(
        @Path("id") userId: Long,
        @Body requestDto: BlockUserReportRequestDto,
    ): Call<Unit>

    @GET("api/v1/room/{id}/token")
    fun fetchRoomToken(
        @retrofit2.http.Path("id") roomId: String,
    ): Call<RoomTokenResponseDto>

    @PUT("/api/v1/connection/{connectionId}/screenshot")
    fun reportScreenshot(
        @retrofit2.http.Path("connectionId") connectionId: Long,
        @Body requestDto: ReportVideoScreenshotRequestDto,
    ): Call<Unit>
}
