/*
 * A use case with no parameters that fetches the full region list from RegionRepository.
 */
package com.lornevel.domain.feature.region.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.region.model.Region
import com.lornevel.domain.feature.region.repository.RegionRepository

class GetRegionListUseCase(
    private val regionRepository: RegionRepository,
) : UseCaseResultNoParams<List<Region>>() {

    /**
     * params is Unit and is ignored. The repository's Result, whether success or failure, is
     * returned unchanged.
     */
    override suspend fun doWork(params: Unit): Result<List<Region>> {
        return regionRepository.getRegionList()
    }
}
