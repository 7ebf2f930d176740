/*
 * Parameterless use case that passes the repository's last-location Result through unchanged.
 */
package com.lornevel.domain.feature.location.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.location.model.LocationData
import com.lornevel.domain.feature.location.repository.LocationRepository

class GetLastLocationUseCase(

    private val locationRepository: LocationRepository

) : UseCaseResultNoParams<LocationData>() {

    /**
     * The params argument is Unit, so it carries nothing and goes unused here.
     */
    override suspend fun doWork(params: Unit): Result<LocationData> {
        return locationRepository.getLastLocation()
    }
}
