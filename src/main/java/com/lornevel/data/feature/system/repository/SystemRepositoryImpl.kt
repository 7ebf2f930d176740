/*
 * Forwards the in-app review request to the injected system data source and returns its Result
 * unchanged, and the class holds no state.
 */
package com.lornevel.data.feature.system.repository

import com.lornevel.data.feature.system.source.SystemDataSource
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.system.repository.SystemRepository

/**
 * Implementation of [SystemRepository] that delegates to [SystemDataSource].
 */
class SystemRepositoryImpl(
    private val systemDataSource: SystemDataSource,
) : SystemRepository {

    override suspend fun requestGooglePlayReview(): Result<Unit> {
        return systemDataSource.requestGooglePlayReview()
    }
}
