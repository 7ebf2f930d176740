package com.lornevel.infrastructure.feature.file.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface FileServiceApi {
    /**
     * Files live under their own URL (FileUtils.generateUrl), so the full URL is passed in.
     */
    @GET
    fun fetchFile(@Url fileUrl: String): Call<ResponseBody>
}
