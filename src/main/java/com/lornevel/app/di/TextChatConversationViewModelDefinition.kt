/*
 * Builds a TextChatConversationViewModel by resolving each of its sixteen use-case dependencies
 * (chat, conversation management, push preferences, user detail, calls, gifts and translation)
 * from a Koin Scope. Nothing is cached here, so every resolution wires a fresh view model against
 * whatever the scope currently provides.
 */
package com.lornevel.app.di

import com.lornevel.domain.feature.gift.usecase.GetGiftListUseCase
import com.lornevel.domain.feature.textchat.usecase.BlockConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.CreateNewConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.DeleteConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.GetConversationPushPreferencesUseCase
import com.lornevel.domain.feature.textchat.usecase.GetTextChatUserUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationMessagesUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.textchat.usecase.SendGiftUseCase
import com.lornevel.domain.feature.textchat.usecase.SendTextMessageUseCase
import com.lornevel.domain.feature.textchat.usecase.UpdateConversationPushPreferencesUseCase
import com.lornevel.domain.feature.translation.usecase.IsTextInForeignLanguageUseCase
import com.lornevel.domain.feature.translation.usecase.TranslateTextUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.RefreshLoggedUserDetailUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallByUidUseCase
import com.lornevel.presentation.feature.textchat.viewmodel.TextChatConversationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a stateless singleton implementing Function2 of Scope and DefinitionParameters, this object
 * fits the shape of a Koin definition with a Scope receiver, so one instance can serve every
 * creation request.
 */
object TextChatConversationViewModelDefinition : Function2<Scope, DefinitionParameters, TextChatConversationViewModel> {
  /**
   * Each use case is fetched with a null qualifier and null parameters, so Koin resolves the
   * unqualified binding for that type; if any binding is missing, Koin throws here and no partly
   * wired view model is returned. Named arguments tie each lookup to its constructor parameter, so
   * reordering these lines does not change the wiring. It only changes the order in which the
   * lookups run.
   */
  public override fun invoke(
    `$this$viewModel`: Scope,
    it: DefinitionParameters,
  ): TextChatConversationViewModel = TextChatConversationViewModel(
    getTextChatUser = `$this$viewModel`.get<GetTextChatUserUseCase>(null, null),
    createNewConversation = `$this$viewModel`.get<CreateNewConversationUseCase>(null, null),
    observeConversationMessages = `$this$viewModel`.get<ObserveConversationMessagesUseCase>(null, null),
    sendTextMessage = `$this$viewModel`.get<SendTextMessageUseCase>(null, null),
    blockConversation = `$this$viewModel`.get<BlockConversationUseCase>(null, null),
    deleteConversation = `$this$viewModel`.get<DeleteConversationUseCase>(null, null),
    updateConversationPushPreferences = `$this$viewModel`.get<UpdateConversationPushPreferencesUseCase>(null, null),
    getConversationPushPreferences = `$this$viewModel`.get<GetConversationPushPreferencesUseCase>(null, null),
    refreshLoggedUserDetail = `$this$viewModel`.get<RefreshLoggedUserDetailUseCase>(null, null),
    getLoggedUserDetail = `$this$viewModel`.get<GetLoggedUserDetailUseCase>(null, null),
    observeConversationOverviewList = `$this$viewModel`.get<ObserveConversationOverviewListUseCase>(null, null),
    createCallByUid = `$this$viewModel`.get<CreateCallByUidUseCase>(null, null),
    sendGift = `$this$viewModel`.get<SendGiftUseCase>(null, null),
    getGiftList = `$this$viewModel`.get<GetGiftListUseCase>(null, null),
    translateText = `$this$viewModel`.get<TranslateTextUseCase>(null, null),
    isTextInForeignLanguage = `$this$viewModel`.get<IsTextInForeignLanguageUseCase>(null, null)
  )
}
