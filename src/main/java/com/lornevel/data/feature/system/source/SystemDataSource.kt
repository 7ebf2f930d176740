package com.lornevel.data.feature.system.source

import com.lornevel.domain.codebase.result.Result

/**
 * Data source contract for system-level review integrations.
 */
interface SystemDataSource {
    /**
     * Callers learn only success or failure, with no review outcome.
     */
    suspend fun requestGooglePlayReview(): Result<Unit>
}
