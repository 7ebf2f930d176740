/*
 * Provides the last location by delegating straight to the injected data source. It returns that
 * source's Result unchanged, with no caching, mapping or fallback.
 */
package com.lornevel.data.feature.location.repository

import com.lornevel.data.feature.location.source.LocationDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.location.model.LocationData
import com.lornevel.domain.feature.location.repository.LocationRepository

class LocationRepositoryImpl(
    private val locationDataSource: LocationDataSource,
) : LocationRepository {

    override suspend fun getLastLocation(): Result<LocationData> {
        return locationDataSource.getLastLocation()
    }
}
