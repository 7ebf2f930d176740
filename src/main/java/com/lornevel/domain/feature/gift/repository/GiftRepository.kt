/*
 * Declares a suspending fetch of the whole gift list, wrapped in Result.
 */
package com.lornevel.domain.feature.gift.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.model.Gift

interface GiftRepository {

    suspend fun getGiftList(): Result<List<Gift>>

}
