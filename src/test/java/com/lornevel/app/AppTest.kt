package com.lornevel.app

import android.os.Looper
import android.provider.Settings
import com.lornevel.backend.BackendStandIn
import com.lornevel.presentation.OmggActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part for the app's tests: a fresh backend stand-in that the app is pointed at, the
 * app started by Robolectric from its manifest, and OmggActivity launched as the launcher would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected lateinit var backendUrl: String

    @Before
    fun startBackend() {
        backendUrl = BackendStandIn.start()
        System.setProperty("omgg.api.url", backendUrl)
        System.setProperty("omgg.translation.url", backendUrl)
        // A device has its ANDROID_ID; Robolectric's has none until it is given one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789")
    }

    @After
    fun stopApp() {
        stopKoin()
        BackendStandIn.stop()
    }

    protected fun launch(): ActivityController<OmggActivity> =
        Robolectric.buildActivity(OmggActivity::class.java).setup().also { idle() }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
