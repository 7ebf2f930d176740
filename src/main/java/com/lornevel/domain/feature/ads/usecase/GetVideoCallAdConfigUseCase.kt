/*
 * Fetches the video call ad config, meaning minimum call duration and frequency, straight from the
 * repository. The Result comes back unchanged, and nothing here validates or defaults the two
 * values.
 */
package com.lornevel.domain.feature.ads.usecase

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.usecase.UseCaseResultNoParams
import com.lornevel.domain.feature.ads.model.VideoCallAdConfigData
import com.lornevel.domain.feature.ads.repository.AdsRepository

class GetVideoCallAdConfigUseCase(
    private val adsRepository: AdsRepository,
) : UseCaseResultNoParams<VideoCallAdConfigData>() {

    override suspend fun doWork(params: Unit): Result<VideoCallAdConfigData> {
        return adsRepository.getVideoCallAdConfig()
    }
}
