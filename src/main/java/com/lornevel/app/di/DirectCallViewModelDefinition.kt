/*
 * Assembles a DirectCallViewModel from thirteen use cases drawn from a Koin scope. As a function
 * object taking a scope and definition parameters, each invoke resolves every dependency in turn
 * and then passes them all to the constructor, producing a new view model on every call. Lookup
 * order and argument order agree except for the two call text chat use cases.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.textchat.usecase.ObserveCallTextChatUseCase
import com.lornevel.domain.feature.textchat.usecase.SendCallTextMessageUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserDetailUseCase
import com.lornevel.domain.feature.video.usecase.GetRoomTokenUseCase
import com.lornevel.domain.feature.video.usecase.direct.AcceptCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.DeclineCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.LeaveCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.ObserveDirectCallEventsUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendCallChargePingUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendDirectLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendDirectSuperLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendGiftUseCase
import com.lornevel.presentation.feature.videochat.viewmodel.DirectCallViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DirectCallViewModelDefinition : (Scope, DefinitionParameters) -> DirectCallViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DirectCallViewModel {
        // Dependencies are resolved in this order, then passed in constructor order
        val observeDirectCallEventsUseCase = scope.get<ObserveDirectCallEventsUseCase>()
        val updateUserDetailUseCase = scope.get<UpdateUserDetailUseCase>()
        val acceptCallUseCase = scope.get<AcceptCallUseCase>()
        val declineCallUseCase = scope.get<DeclineCallUseCase>()
        val getRoomTokenUseCase = scope.get<GetRoomTokenUseCase>()
        val sendDirectLikeUseCase = scope.get<SendDirectLikeUseCase>()
        val sendDirectSuperLikeUseCase = scope.get<SendDirectSuperLikeUseCase>()
        val sendGiftUseCase = scope.get<SendGiftUseCase>()
        val leaveCallUseCase = scope.get<LeaveCallUseCase>()
        val sendCallChargePingUseCase = scope.get<SendCallChargePingUseCase>()
        // The observe use case for call text chat is fetched before the send use case. The
        // constructor receives them the other way round, with SendCallTextMessageUseCase eleventh
        // and ObserveCallTextChatUseCase twelfth, so keep that swap when editing the argument
        // list.
        val observeCallTextChatUseCase = scope.get<ObserveCallTextChatUseCase>()
        val sendCallTextMessageUseCase = scope.get<SendCallTextMessageUseCase>()
        // GetLoggedUserDetailUseCase is resolved last and is also passed as the last constructor
        // argument.
        val getLoggedUserDetailUseCase = scope.get<GetLoggedUserDetailUseCase>()
        // Apart from the text chat pair, each argument sits at its resolution position, from the
        // direct call events observer down through the charge ping use case. A lookup failure in
        // any of the thirteen gets throws before this call is reached.
        return DirectCallViewModel(
            observeDirectCallEventsUseCase,
            updateUserDetailUseCase,
            acceptCallUseCase,
            declineCallUseCase,
            getRoomTokenUseCase,
            sendDirectLikeUseCase,
            sendDirectSuperLikeUseCase,
            sendGiftUseCase,
            leaveCallUseCase,
            sendCallChargePingUseCase,
            sendCallTextMessageUseCase,
            observeCallTextChatUseCase,
            getLoggedUserDetailUseCase,
        )
    }
}
