/*
 * Declares a suspending remote fetch of the full gift list, reported as a Result.
 */
package com.lornevel.data.feature.gift.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift

interface RemoteGiftDataSource {
    suspend fun fetchGiftList(): Result<List<Gift>>
}
