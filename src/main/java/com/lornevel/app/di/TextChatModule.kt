/*
 * Registers the text-chat dependency graph with Koin so that callers can obtain use cases by type.
 * The storage and both data sources are singles, so one instance of each lives for the whole Koin
 * context and holds whatever state it keeps. Repositories and use cases are factories: a new one
 * is built on each request, but it wraps those shared data sources. Resolution runs from use case
 * to repository to data source, and each get() is matched by the type of the parameter it fills.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.textchat.repository.CallTextChatRepositoryImpl
import com.lornevel.data.feature.textchat.repository.TextChatRepositoryImpl
import com.lornevel.data.feature.textchat.source.CallTextChatDataSource
import com.lornevel.data.feature.textchat.source.TextChatDataSource
import com.lornevel.domain.feature.textchat.repository.CallTextChatRepository
import com.lornevel.domain.feature.textchat.repository.TextChatRepository
import com.lornevel.domain.feature.textchat.usecase.BlockConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.CreateNewConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.DeleteConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.GetConversationPushPreferencesUseCase
import com.lornevel.domain.feature.textchat.usecase.GetTextChatUserUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveCallTextChatUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationMessagesUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveMatchedUserListUseCase
import com.lornevel.domain.feature.textchat.usecase.SendCallTextMessageUseCase
import com.lornevel.domain.feature.textchat.usecase.SendGiftUseCase
import com.lornevel.domain.feature.textchat.usecase.SendTextMessageUseCase
import com.lornevel.domain.feature.textchat.usecase.UpdateConversationPushPreferencesUseCase
import com.lornevel.domain.feature.textchat.usecase.UpdatePushTokenUseCase
import com.lornevel.domain.feature.translation.usecase.TranslateTextUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.infrastructure.feature.textchat.source.CallTextChatDataSourceImpl
import com.lornevel.infrastructure.feature.textchat.source.TextChatDataSourceImpl
import com.lornevel.infrastructure.feature.textchat.storage.TextChatStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val textChatModule =
    module {
        // androidContext() throws unless Koin was started with an Android context, so resolving
        // this single fails without one.
        single<TextChatStorage> { TextChatStorage(androidContext()) }
        // Koin creates this single lazily on first request; each named get() resolves against that
        // parameter's declared type.
        single<TextChatDataSource> {
            TextChatDataSourceImpl(
                observeLoggedUserDetail = get(),
                textChatStorage = get(),
                updatePushToken = get(),
            )
        }
        // Both positional get() calls are resolved by the types of the matching constructor
        // parameters.
        single<CallTextChatDataSource> { CallTextChatDataSourceImpl(get(), get()) }

        // Each consumer gets its own repository object, yet because the data source beneath is a
        // single, all of them work on the same source.
        factory<TextChatRepository> { TextChatRepositoryImpl(get()) }
        factory<CallTextChatRepository> { CallTextChatRepositoryImpl(get()) }

        // Use cases are never shared between consumers; turning one into a single would pin the
        // repository it first received for the life of the container.
        factory { ObserveMatchedUserListUseCase(get()) }
        factory { ObserveConversationOverviewListUseCase(get()) }
        factory { ObserveConversationMessagesUseCase(get()) }
        factory { SendTextMessageUseCase(get()) }
        factory { SendGiftUseCase(get()) }
        factory { CreateNewConversationUseCase(get()) }
        // Named arguments must match the constructor's parameter names, so renaming a parameter
        // breaks compilation here.
        factory {
            GetTextChatUserUseCase(
                repository = get(),
            )
        }
        factory {
            BlockConversationUseCase(
                textChatRepository = get(),
            )
        }
        factory {
            DeleteConversationUseCase(
                textChatRepository = get(),
            )
        }
        factory {
            UpdatePushTokenUseCase(
                textChatRepository = get(),
            )
        }
        factory {
            UpdateConversationPushPreferencesUseCase(
                textChatRepository = get(),
            )
        }
        factory {
            GetConversationPushPreferencesUseCase(
                textChatRepository = get(),
            )
        }
        factory { ObserveCallTextChatUseCase(get()) }
        factory { SendCallTextMessageUseCase(get()) }
    }
