/*
 * Suspending contract that yields the last location, wrapped in a Result.
 */
package com.lornevel.domain.feature.location.repository

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.location.model.LocationData

interface LocationRepository {
    suspend fun getLastLocation(): Result<LocationData>
}
