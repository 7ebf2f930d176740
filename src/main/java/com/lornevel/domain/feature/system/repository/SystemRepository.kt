/*
 * Declares the system call that requests a Google Play review, reported as a Result.
 */
package com.lornevel.domain.feature.system.repository

import com.lornevel.domain.codebase.result.Result

interface SystemRepository {
    suspend fun requestGooglePlayReview(): Result<Unit>
}
