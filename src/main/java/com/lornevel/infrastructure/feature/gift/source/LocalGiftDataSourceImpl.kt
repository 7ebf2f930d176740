/*
 * Holds the last cached gift list in memory for this instance, returning an error result until
 * cacheGiftList has been called.
 */
package com.lornevel.infrastructure.feature.gift.source

import com.lornevel.data.feature.gift.source.LocalGiftDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift

class LocalGiftDataSourceImpl : LocalGiftDataSource {

    private var cacheGiftList: List<Gift>? = null

    /**
     * A cached empty list still counts as success, and only null yields the error.
     */
    override suspend fun getGiftList(): Result<List<Gift>> {
        return cacheGiftList?.let {
            Result.success(it)
        } ?: Result.error(ErrorResult())
    }

    override suspend fun cacheGiftList(giftList: List<Gift>) {
        cacheGiftList = giftList
    }
}
