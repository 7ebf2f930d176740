/*
 * Wires the video features into Koin so the rest of the app can inject them by type. One STOMP
 * connection manager singleton is shared by two data sources: matchmaking video control, which
 * also calls a Retrofit service, and point-to-point direct calls. Each data source is a singleton,
 * and the repository factory wrapping it hands every injection a new wrapper over that same
 * source. Every use case is a factory that gets the repository matching its constructor parameter
 * type. Koin resolves each get() only when an instance is built, so Retrofit, Gson, and the token
 * and user-detail use cases must be registered in some module started with this one.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.video.usecase.AcceptMatchedUserUseCase
import com.lornevel.domain.feature.video.usecase.ConnectMatchmakingUseCase
import com.lornevel.domain.feature.video.usecase.ConnectVideoControlUseCase
import com.lornevel.domain.feature.video.usecase.DeclineMatchedUserUseCase
import com.lornevel.domain.feature.video.usecase.DisconnectMatchmakingUseCase
import com.lornevel.domain.feature.video.usecase.DisconnectVideoControlUseCase
import com.lornevel.domain.feature.video.usecase.GetRoomTokenUseCase
import com.lornevel.domain.feature.video.usecase.ObserveMatchmakingEventsUseCase
import com.lornevel.domain.feature.video.usecase.ReportVideoScreenshotUseCase
import com.lornevel.domain.feature.video.usecase.SendBlockUseCase
import com.lornevel.domain.feature.video.usecase.SendLikeUseCase
import com.lornevel.domain.feature.video.usecase.SendShortCallReasonUseCase
import com.lornevel.domain.feature.video.usecase.SendSuperLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.AcceptCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallByUidUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.DeclineCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.LeaveCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.ObserveDirectCallEventsUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendCallChargePingUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendDirectLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendDirectSuperLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendGiftByUidUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendGiftUseCase
import com.lornevel.infrastructure.feature.common.constants.OmggEnvironment
import com.lornevel.infrastructure.feature.video.service.VideoServiceApi
import com.lornevel.infrastructure.feature.websocket.mapper.StompDataParser
import org.koin.dsl.module
import retrofit2.Retrofit

val videoModule =
    module {
        // WS STOMP：StompConnectionManager 唯一 singleton。
        single<
            com.lornevel.infrastructure.feature.websocket.manager.StompConnectionManager,
        > {
            // Because this is a single, the video-control and direct-call data sources below get
            // the same instance and therefore share one connection state. The server URL comes
            // from the environment constant and is fixed when the instance is first built.
            com.lornevel.infrastructure.feature.websocket.manager.StompConnectionManagerImpl(
                getUserTokenUseCase = get(),
                getLoggedUserDetail = get(),
                stompDataParser = get(),
                serverUrl = OmggEnvironment.Api.URL,
            )
        }

        // 隨機配對影片通話：VideoControl 子系統 = Retrofit 服務 + source + repository。
        // get<Retrofit>().create() 在此建服務。
        single<
            com.lornevel.data.feature.matching.source.VideoControlDataSource,
        > {
            // Retrofit's create runs only once here, since the data source is a single. Every
            // consumer then talks to the same VideoServiceApi proxy and the same STOMP manager.
            com.lornevel.infrastructure.feature.video.source.VideoControlDataSourceImpl(
                stompConnectionManager = get(),
                videoServiceApi = get<Retrofit>().create(VideoServiceApi::class.java),
            )
        }
        // A factory builds a new VideoControlRepositoryImpl on every injection. Any state that
        // must survive between use cases therefore belongs in the singleton data source, not in
        // the repository.
        factory<
            com.lornevel.domain.feature.video.repository.VideoControlRepository,
        > {
            com.lornevel.data.feature.matching.repository.VideoControlRepositoryImpl(
                videoControlDataSource = get(),
            )
        }

        // 點對點直接通話：數據源 + repository。重用同一 StompConnectionManager singleton。
        single<
            com.lornevel.data.feature.matching.source.DirectCallDataSource,
        > {
            // This source gets the shared STOMP manager but no Retrofit service, so direct-call
            // operations in this module go only through the socket layer.
            com.lornevel.infrastructure.feature.video.source.DirectCallDataSourceImpl(
                stompConnectionManager = get(),
            )
        }
        // The parser is declared after the manager that needs it. This works because Koin looks up
        // get() lazily, when the manager is first requested.
        single<StompDataParser> {
            StompDataParser(gson = get())
        }
        factory<
            com.lornevel.domain.feature.video.repository.DirectCallRepository,
        > {
            com.lornevel.data.feature.matching.repository.DirectCallRepositoryImpl(
                directCallDataSource = get(),
            )
        }

        // UseCases
        factory { ConnectVideoControlUseCase(repository = get()) }
        // The repository argument gets its binding from the constructor's parameter type, not from
        // the argument name. Each of these use cases receives a new repository over the shared
        // video-control data source.
        factory { DisconnectVideoControlUseCase(repository = get()) }
        factory { AcceptMatchedUserUseCase(repository = get()) }
        factory { DeclineMatchedUserUseCase(repository = get()) }
        factory { ObserveMatchmakingEventsUseCase(repository = get()) }
        factory { GetRoomTokenUseCase(repository = get()) }
        factory { SendLikeUseCase(repository = get()) }
        factory { SendSuperLikeUseCase(repository = get()) }
        factory { SendBlockUseCase(repository = get()) }
        factory { SendShortCallReasonUseCase(repository = get()) }
        factory { ReportVideoScreenshotUseCase(repository = get()) }
        // The argument name videoControlRepository only matches the constructor parameter. The
        // binding Koin picks still depends on that parameter's declared type.
        factory { ConnectMatchmakingUseCase(videoControlRepository = get()) }
        factory { DisconnectMatchmakingUseCase(videoControlRepository = get()) }
        // 直接通話 UseCases（DirectCallRepository）。
        factory { CreateCallUseCase(directCallRepository = get()) }
        // Each direct-call use case gets a new DirectCallRepositoryImpl. All of them wrap the
        // single DirectCallDataSource, so calls created, accepted or left through different use
        // cases act on one shared socket manager.
        factory { CreateCallByUidUseCase(directCallRepository = get()) }
        factory { AcceptCallUseCase(directCallRepository = get()) }
        factory { DeclineCallUseCase(directCallRepository = get()) }
        factory { LeaveCallUseCase(directCallRepository = get()) }
        factory { SendDirectLikeUseCase(directCallRepository = get()) }
        factory { SendDirectSuperLikeUseCase(directCallRepository = get()) }
        factory { SendGiftByUidUseCase(directCallRepository = get()) }
        factory { SendGiftUseCase(directCallRepository = get()) }
        factory { ObserveDirectCallEventsUseCase(directCallRepository = get()) }
        factory { SendCallChargePingUseCase(directCallRepository = get()) }
    }
