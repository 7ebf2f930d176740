package com.lornevel.app.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.lornevel.app.R
import com.lornevel.data.feature.system.repository.SystemRepositoryImpl
import com.lornevel.data.feature.system.source.SystemDataSource
import com.lornevel.domain.feature.system.repository.SystemRepository
import com.lornevel.domain.feature.system.usecase.RequestGooglePlayReviewUseCase
import com.lornevel.infrastructure.app.ActiveActivityProvider
import com.lornevel.infrastructure.feature.system.source.SystemDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * System 기능 관련 DI Module
 */

val systemModule = module {
    // DataSource 인터페이스
    single<SystemDataSource> { SystemDataSourceImpl(androidContext(), get()) }
    // Created on each resolution, so every caller gets a client built with the activity that
    // is active at that moment.
    factory {
        getGoogleSignInClient(get(), androidContext())
    }

    // Repository 구현체
    factory<SystemRepository> { SystemRepositoryImpl(get()) }

    // UseCase
    factory { RequestGooglePlayReviewUseCase(get()) }
}

fun getGoogleSignInClient(
    activityProvider: ActiveActivityProvider,
    context: Context
): GoogleSignInClient {
    // ID tokens are requested for the client ID stored in string resources.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(context.getString(R.string.google_client_id))
        .requestEmail()
        .requestProfile()
        .build()

    // Falls back to the application context when no activity is active.
    val activity = activityProvider.getActiveActivity().getOrNull()
        ?: return GoogleSignIn.getClient(context, gso)

    return GoogleSignIn.getClient(
        activity,
        gso
    )
}
