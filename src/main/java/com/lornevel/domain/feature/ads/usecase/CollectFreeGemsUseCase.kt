/*
 * Collects free gems by passing straight through to the repository and returning its Result
 * unchanged, with no extra logic or checks added. Called with empty parentheses through the
 * no-params base.
 */
package com.lornevel.domain.feature.ads.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.ads.model.CollectFreeGemsState
import com.lornevel.domain.feature.ads.repository.AdsRepository

class CollectFreeGemsUseCase(
    private val adsRepository: AdsRepository,
) : UseCaseResultNoParams<CollectFreeGemsState>() {

    override suspend fun doWork(params: Unit): Result<CollectFreeGemsState> {
        return adsRepository.collectFreeGems()
    }
}
