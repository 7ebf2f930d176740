/*
 * Declares the local gift store, which can read a cached gift list or save a new one.
 */
package com.lornevel.data.feature.gift.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift

interface LocalGiftDataSource {
    suspend fun getGiftList(): Result<List<Gift>>
    suspend fun cacheGiftList(giftList: List<Gift>)
}
