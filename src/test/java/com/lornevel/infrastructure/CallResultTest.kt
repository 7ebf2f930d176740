/*
 * Tests callResult, which turns a Retrofit response into a Result, using a MockWebServer with the
 * real service interfaces and mapper. On success it maps the body, maps a premium plan to
 * isPremium, and accepts a 204 when the mapper ignores the body. On failure it gives a 403 the
 * FORBIDDEN code, leaves the code null with the given message for other statuses, and keeps a
 * dropped connection's IOException as the cause.
 */
package com.lornevel.infrastructure

import com.lornevel.domain.codebase.error.HttpStatusErrorCode
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.region.service.RegionServiceApi
import com.lornevel.infrastructure.feature.region.source.RegionDataSourceImpl
import com.lornevel.infrastructure.feature.user.mapper.UserDataMapper
import com.lornevel.infrastructure.feature.user.service.UserServiceApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.awaitResponse
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

class CallResultTest {

    private val server = MockWebServer()
    /**
     * Retrofit uses the server's own base URL, so every service path is requested from the local
     * server.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val userApi = retrofit.create(UserServiceApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    /**
     * awaitResponse suspends until the raw Response arrives. errorMessage supplies the message for
     * any failure, and successMapper converts the body.
     */
    private suspend fun fetchMe() = callResult(
        serviceCall = { userApi.loggedUserDetail().awaitResponse() },
        errorMessage = { "Fetch logged user detail failed" },
        successMapper = { UserDataMapper.mapUserDetailDtoToDo(it) }
    )

    @Test
    fun `a 2xx body is mapped, and a Unit call may answer without a body`() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"id":7,"name":"Czechia","country":"CZ"}]"""))
        // Goes through RegionDataSourceImpl, so the path it requests is checked as well.
        val regions = RegionDataSourceImpl(retrofit.create(RegionServiceApi::class.java)).getRegionList()
        assertEquals(Result.success(listOf(Region(7, "Czechia", "CZ"))), regions)
        assertEquals("/api/v1/region", server.takeRequest().path)

        // premium holds a plan name, monthly, which maps to isPremium true.
        server.enqueue(MockResponse().setBody("""{"id":3,"uid":"u3","gems":40,"premium":"monthly","preference":{}}"""))
        val me = fetchMe() as Result.Success
        assertEquals(40, me.data.gems)
        assertTrue(me.data.isPremium)

        // A 204 has no body, yet with a mapper that ignores its input the result is success(Unit)
        // rather than an error.
        server.enqueue(MockResponse().setResponseCode(204))
        val logout = callResult(
            serviceCall = { userApi.logoutUser().awaitResponse() },
            errorMessage = { "Logout user failed" },
            successMapper = {}
        )
        assertEquals(Result.success(Unit), logout)
    }

    @Test
    fun `a 403 becomes FORBIDDEN, other failures keep the message and the cause`() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(403))
        // Only the 403 gets a code, and the message still comes from errorMessage.
        val forbidden = (fetchMe() as Result.Error).error
        assertEquals(HttpStatusErrorCode.FORBIDDEN, forbidden.code)
        assertEquals("Fetch logged user detail failed", forbidden.message)

        // A 500 that carries a valid user body is still an error, so the body is not mapped on a
        // failing status.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"id":3}"""))
        val serverError = (fetchMe() as Result.Error).error
        assertNull(serverError.code)
        assertEquals("Fetch logged user detail failed", serverError.message)

        // The server drops the connection before answering. The IOException is kept as throwable,
        // with no code.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val dropped = (fetchMe() as Result.Error).error
        assertNull(dropped.code)
        assertTrue(dropped.throwable is IOException)
    }
}
