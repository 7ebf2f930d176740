/*
 * Tests GiftRepositoryImpl with two in-memory data sources. Local fails until something is cached,
 * and Remote returns a settable result while counting its calls.
 */
package com.lornevel.data

import com.lornevel.data.feature.gift.repository.GiftRepositoryImpl
import com.lornevel.data.feature.gift.source.LocalGiftDataSource
import com.lornevel.data.feature.gift.source.RemoteGiftDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GiftRepositoryImplTest {

    private class Local : LocalGiftDataSource {
        var cached: List<Gift>? = null
        override suspend fun getGiftList(): Result<List<Gift>> =
            cached?.let { Result.success(it) } ?: Result.error(ErrorResult())
        override suspend fun cacheGiftList(giftList: List<Gift>) { cached = giftList }
    }

    private class Remote(var result: Result<List<Gift>>) : RemoteGiftDataSource {
        var calls = 0
        override suspend fun fetchGiftList(): Result<List<Gift>> = result.also { calls++ }
    }

    @Test
    fun `gifts come from the backend once, then from the cache, and a failed fetch is passed on`() = runBlocking {
        val local = Local()
        val remote = Remote(Result.error(ErrorResult(message = "down")))
        val repository = GiftRepositoryImpl(local, remote)

        // Call 1: Local is empty and Remote fails, so Remote's error comes back unchanged.
        assertEquals(Result.error(ErrorResult(message = "down")), repository.getGiftList())

        val gifts = emptyList<Gift>()
        remote.result = Result.success(gifts)
        // Call 2 reaches Remote, bringing calls to 2. Call 3 returns the same list while calls
        // stays at 2, so it was served from what Local cached.
        assertEquals(Result.success(gifts), repository.getGiftList())
        assertEquals(Result.success(gifts), repository.getGiftList())
        assertEquals(2, remote.calls)
    }
}
