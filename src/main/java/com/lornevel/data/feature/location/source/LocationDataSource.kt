/*
 * Declares a suspending lookup of the last location, reported as a Result.
 */
package com.lornevel.data.feature.location.source

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.location.model.LocationData

interface LocationDataSource {
    suspend fun getLastLocation(): Result<LocationData>
}
