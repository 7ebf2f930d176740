/*
 * Declares the source of the complete region list, which is returned wrapped in a Result.
 */
package com.lornevel.domain.feature.region.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.region.model.Region

interface RegionRepository {
    suspend fun getRegionList(): Result<List<Region>>
}
