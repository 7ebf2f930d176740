/*
 * Supplies the region list. It fetches the list once over the network through callResult and keeps
 * the mapped result in memory for later calls.
 */
package com.lornevel.infrastructure.feature.region.source

import com.lornevel.data.feature.region.source.RegionDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.infrastructure.feature.common.retrofit.callResult
import com.lornevel.infrastructure.feature.region.mapper.RegionMapper
import com.lornevel.infrastructure.feature.region.service.RegionServiceApi
import retrofit2.awaitResponse

class RegionDataSourceImpl(
    private val regionServiceApi: RegionServiceApi,
) : RegionDataSource {

    /**
     * Stays null until the first successful fetch. Nothing here clears it, so it lasts as long as
     * this instance.
     */
    private var regionListCache: List<Region>? = null

    override suspend fun getRegionList(): Result<List<Region>> {
        regionListCache?.let { return Result.success(it) }
        val result = fetchRegionList()
        // Only successes are cached, so a failed fetch returns its error and the next call tries
        // the network again.
        if (result is Result.Success) {
            regionListCache = result.data
        }
        return result
    }

    private suspend fun fetchRegionList(): Result<List<Region>> {
        return callResult(
            serviceCall = { regionServiceApi.fetchRegionList().awaitResponse() },
            errorMessage = { "Fetch region list error" },
            successMapper = {
                it.map { regionDto -> RegionMapper.mapRegionDtoToDo(regionDto) }
            }
        )
    }
}
