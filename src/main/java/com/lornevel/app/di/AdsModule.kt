/*
 * Registers the ads feature in a Koin dependency graph, so requests travel from each use case
 * through the repository and data source to a Retrofit service. The service and data source are
 * singletons; the repository and use cases are rebuilt on every injection.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.ads.repository.AdsRepositoryImpl
import com.lornevel.data.feature.ads.source.AdsDataSource
import com.lornevel.domain.feature.ads.repository.AdsRepository
import com.lornevel.domain.feature.ads.usecase.CollectFreeGemsUseCase
import com.lornevel.domain.feature.ads.usecase.ConsumeMatchmakingAdRewardUseCase
import com.lornevel.domain.feature.ads.usecase.GetFreeGemsCollectStateUseCase
import com.lornevel.domain.feature.ads.usecase.GetMatchmakingRewardAdIntervalUseCase
import com.lornevel.domain.feature.ads.usecase.GetVideoCallAdConfigUseCase
import com.lornevel.domain.feature.ads.usecase.IsMatchmakingRewardAdAvailableUseCase
import com.lornevel.domain.feature.ads.usecase.ScheduleCollectingGemsUseCase
import com.lornevel.infrastructure.feature.ads.service.AdsServiceApi
import com.lornevel.infrastructure.feature.ads.source.AdsDataSourceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import retrofit2.Retrofit

val adsModule =
	module {
		// Needs a Retrofit instance registered elsewhere in the graph; the generated service proxy
		// is created once and then reused.
		single { get<Retrofit>().create(AdsServiceApi::class.java) }
		// Held as a single, so every repository built below wraps this one shared data source and
		// whatever state it keeps.
		single<AdsDataSource> {
			AdsDataSourceImpl(
				updateUserDetail = get(),
				getLoggedUserDetail = get(),
				remoteConfig = get(),
				adsServiceApi = get(),
				gson = get(),
				userProfileNavigation = NAVIGATION_USER_PROFILE,
				androidApplication(),
			)
		}
		// A factory gives each use case its own repository object, which is cheap because they all
		// delegate to the same data source.
		factory<AdsRepository> {
			AdsRepositoryImpl(adsDataSource = get())
		}

		// Each injection of a use case here builds a new instance with a new repository.
		factory<IsMatchmakingRewardAdAvailableUseCase> {
			IsMatchmakingRewardAdAvailableUseCase(adsRepository = get())
		}

		factory<GetMatchmakingRewardAdIntervalUseCase> {
			GetMatchmakingRewardAdIntervalUseCase(adsRepository = get())
		}

		factory<ConsumeMatchmakingAdRewardUseCase> {
			ConsumeMatchmakingAdRewardUseCase(adsRepository = get())
		}

		factory<GetVideoCallAdConfigUseCase> {
			GetVideoCallAdConfigUseCase(adsRepository = get())
		}

		factory<GetFreeGemsCollectStateUseCase> {
			GetFreeGemsCollectStateUseCase(adsRepository = get())
		}

		factory<CollectFreeGemsUseCase> {
			CollectFreeGemsUseCase(adsRepository = get())
		}

		factory<ScheduleCollectingGemsUseCase> {
			ScheduleCollectingGemsUseCase(adsRepository = get())
		}
	}
