/*
 * Adds platform, version and device-ID headers to every outgoing OkHttp request, plus a bearer
 * Authorization header when the Koin-injected token use case returns Success; intercept builds the
 * changed request first, then passes it on through chain.proceed.
 */
package com.lornevel.infrastructure.feature.common.retrofit.interceptor

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.usecase.GetUserTokenUseCase

import java.io.IOException

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.koin.core.KoinComponent
import org.koin.core.inject

class ServerInterceptor(private val context: Context) : Interceptor, KoinComponent {
    private val getUserToken: GetUserTokenUseCase by inject()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking lets the synchronous Interceptor call the suspend use case, so the OkHttp
        // thread waits until the token lookup finishes.
        val requestBuilder = runBlocking {
            val originalRequest = chain.request()
            addHeaders(originalRequest.newBuilder())
        }
        return chain.proceed(requestBuilder.build())
    }

    private suspend fun addHeaders(builder: Request.Builder): Request.Builder {
        builder.header("X-Platform", "android")
        builder.header("X-Version", "1.0.31")
        builder.header("X-Install-UUID", getDeviceId())
        // Only authenticated users get the bearer token header
        val result = getUserToken.invoke()
        // Any result other than Success still sends the request, just without Authorization,
        // rather than failing it.
        if (result is Result.Success) {
            builder.header("Authorization", "Bearer ${result.data}")
        }
        return builder
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
