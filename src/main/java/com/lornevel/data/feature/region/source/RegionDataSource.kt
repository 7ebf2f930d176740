package com.lornevel.data.feature.region.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.region.model.Region

/**
 * Region data source interface.
 *
 * Single method returns region data.
 */
interface RegionDataSource {
    /**
     * Takes no parameters, so the list is never filtered per call.
     */
    suspend fun getRegionList(): Result<List<Region>>
}
