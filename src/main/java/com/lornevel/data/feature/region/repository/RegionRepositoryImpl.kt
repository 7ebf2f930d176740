package com.lornevel.data.feature.region.repository

import com.lornevel.data.feature.region.source.RegionDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.region.repository.RegionRepository

/**
 * Region repository implementation.
 *
 * This repository acts as a thin layer that delegates directly to [RegionDataSource].
 */
class RegionRepositoryImpl(
    private val regionDataSource: RegionDataSource
) : RegionRepository {

    /**
     * Retrieves the list of available regions from the data source.
     *
     * @return Result containing:
     *   - Success: List of available regions
     *   - Failure: Error from the data source
     */
    override suspend fun getRegionList(): Result<List<Region>> {
        // Returns the data source result as is. Failures are not wrapped or retried, and an empty
        // list still arrives as success.
        return regionDataSource.getRegionList()
    }
}
