/*
 * Retrofit interface with a single GET request that returns the full region list.
 */
package com.lornevel.infrastructure.feature.region.service

import com.lornevel.infrastructure.feature.region.model.RegionDto
import retrofit2.Call
import retrofit2.http.GET

interface RegionServiceApi {
    @GET("/api/v1/region")
    fun fetchRegionList(): Call<List<RegionDto>>
}
