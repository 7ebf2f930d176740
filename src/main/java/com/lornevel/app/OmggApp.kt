/*
 * Boots the process: plants a Timber logging tree, initializes Firebase and installs Play
 * Integrity as the App Check provider, starts Koin with every feature module, registers an
 * activity lifecycle callback and initializes Audience Network ads. The class also serves as
 * ActiveActivityProvider, answering from the activity that the registered callback currently
 * holds. Timber goes first so the Firebase init messages are logged, and the callback must be
 * registered before getActiveActivity can return anything but an error.
 */
package com.lornevel.app

import android.app.Activity
import android.app.Application
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.lornevel.app.component.ActivityLifecycleCallbackImpl
import com.lornevel.app.di.adsModule
import com.lornevel.app.di.aiModule
import com.lornevel.app.di.analyticsModule
import com.lornevel.app.di.apiModule
import com.lornevel.app.di.appEventsModule
import com.lornevel.app.di.appModule
import com.lornevel.app.di.configModule
import com.lornevel.app.di.giftModule
import com.lornevel.app.di.locationModule
import com.lornevel.app.di.navigationModule
import com.lornevel.app.di.onlineUsersModule
import com.lornevel.app.di.regionModule
import com.lornevel.app.di.storeModule
import com.lornevel.app.di.systemModule
import com.lornevel.app.di.textChatModule
import com.lornevel.app.di.translationModule
import com.lornevel.app.di.userModule
import com.lornevel.app.di.videoModule
import com.lornevel.app.di.viewModelModule
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.infrastructure.app.ActiveActivityProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class OmggApp : Application(), ActiveActivityProvider {
    /**
     * Created with the app and kept for its lifetime; the same instance is registered at startup
     * and read by getActiveActivity, so both see one tracked activity.
     */
    private val activityLifecycleCallback: ActivityLifecycleCallbackImpl =
        ActivityLifecycleCallbackImpl()

    override fun onCreate() {
        super.onCreate()

        initTimber()
        initFirebase()
        initKoinModules()
        registerActivityLifecycleCallbacks(activityLifecycleCallback)
        initAds()
    }

    private fun initAds() {
        AudienceNetworkAds.initialize(this)
    }

    private fun initFirebase() {
        // initializeApp returns null when Firebase cannot be set up; the result is only logged,
        // and the App Check setup below runs either way.
        val app: FirebaseApp? = FirebaseApp.initializeApp(this)
        if (app == null) {
            Timber.tag(tag = javaClass.simpleName).w("FirebaseApp initialization failed")
        } else {
            Timber.tag(tag = javaClass.simpleName).v("FirebaseApp initialization success")
        }
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )

    }

    private fun initTimber() {
        Timber.plant(tree = Timber.DebugTree())
    }

    private fun initKoinModules() {
        // startKoin may run only once per process, which onCreate satisfies, and the inject call
        // in CloudMessagingService resolves from this context.
        startKoin {
            androidContext(androidContext = this@OmggApp)
            modules(
                appModule,
                userModule,
                apiModule,
                videoModule,
                viewModelModule,
                textChatModule,
                systemModule,
                regionModule,
                storeModule,
                locationModule,
                aiModule,
                appEventsModule,
                configModule,
                adsModule,
                giftModule,
                onlineUsersModule,
                navigationModule,
                translationModule,
                analyticsModule,
            )
        }
    }

    override fun getActiveActivity(): Result<Activity> {
        // Null before any activity is tracked, which yields an error Result carrying the message
        // instead of an exception.
        return activityLifecycleCallback.activeActivity?.let { activity ->
            Result.success(data = activity)
        } ?: Result.error(ErrorResult(message = "Active activity is null"))
    }
}
