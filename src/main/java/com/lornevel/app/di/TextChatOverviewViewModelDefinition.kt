/*
 * Builds a TextChatOverviewViewModel from three use cases fetched from a Koin scope, and yields a
 * new instance for each invoke.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveMatchedUserListUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.presentation.feature.textchat.viewmodel.TextChatOverviewViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TextChatOverviewViewModelDefinition : (Scope, DefinitionParameters) -> TextChatOverviewViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TextChatOverviewViewModel {
        // Dependencies are resolved in this order, then passed in constructor order
        val observeMatchedUserListUseCase = scope.get<ObserveMatchedUserListUseCase>()
        val observeConversationOverviewListUseCase = scope.get<ObserveConversationOverviewListUseCase>()
        val getLoggedUserDetailUseCase = scope.get<GetLoggedUserDetailUseCase>()
        // GetLoggedUserDetailUseCase is looked up last but passed first. The matched-user observer
        // and the conversation overview observer follow it in the same order in which they were
        // looked up.
        return TextChatOverviewViewModel(
            getLoggedUserDetailUseCase,
            observeMatchedUserListUseCase,
            observeConversationOverviewListUseCase,
        )
    }
}
