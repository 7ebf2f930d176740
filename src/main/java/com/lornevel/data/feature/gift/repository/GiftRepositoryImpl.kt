/*
 * Serves the gift list local-first. A successful local read is returned as is. A local error
 * triggers a remote fetch, and that fetch's result is returned either way.
 */
package com.lornevel.data.feature.gift.repository

import com.lornevel.data.feature.gift.source.LocalGiftDataSource
import com.lornevel.data.feature.gift.source.RemoteGiftDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.gift.repository.GiftRepository

class GiftRepositoryImpl(
    private val localGiftDataSource: LocalGiftDataSource,
    private val remoteGiftDataSource: RemoteGiftDataSource,
) : GiftRepository {

    override suspend fun getGiftList(): Result<List<Gift>> {
        // The local data is re-wrapped in a new Success, so the caller never sees the local
        // source's own Result object.
        return when (val localData = localGiftDataSource.getGiftList()) {
            is Result.Success -> Result.Success(localData.data)
            is Result.Error -> {
                val remoteData = remoteGiftDataSource.fetchGiftList()
                // Only successful remote data is cached. A remote error skips the cache and is
                // returned unchanged.
                if (remoteData is Result.Success) {
                    val newGifts = remoteData.data
                    localGiftDataSource.cacheGiftList(newGifts)
                }
                remoteData
            }
        }
    }
}
