/*
 * Fetches the gift list over the network and converts it into domain Gifts wrapped in a Result.
 * callResult receives the awaited request, a lazily built error message and a transform that maps
 * each DTO through GiftMapper.
 */
package com.lornevel.infrastructure.feature.gift.source

import com.lornevel.data.feature.gift.source.RemoteGiftDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.gift.mapper.GiftMapper
import com.lornevel.infrastructure.feature.gift.service.GiftServiceApi
import retrofit2.awaitResponse

class RemoteGiftDataSourceImpl(
    private val giftServiceApi: GiftServiceApi
) : RemoteGiftDataSource {

    override suspend fun fetchGiftList(): Result<List<Gift>> {
        return callResult(
            {
                // awaitResponse suspends the coroutine rather than blocking the calling thread.
                giftServiceApi
                    .fetchGiftList()
                    .awaitResponse()
            },
            { "Fetch gift list error" }
        ) { giftDtoList ->
            giftDtoList.map { giftDto ->
                GiftMapper.mapGiftDtoToDo(dto = giftDto)
            }
        }
    }
}
