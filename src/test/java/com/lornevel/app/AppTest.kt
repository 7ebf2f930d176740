package com.lornevel.app

import android.Manifest
import android.os.Looper
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import android.provider.Settings
import androidx.core.content.FileProvider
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
import org.robolectric.shadows.ShadowMediaPlayer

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
        // FileProvider caches each authority's directories for the process; each test's app has its own directories.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Robolectric plays no media: every sound the app plays is a short silent clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun stopApp() {
        stopKoin()
        BackendStandIn.stop()
    }

    /**
     * Signs the app's user in through the Auth stand-in and, as another phone of the same user would, registers it
     * with the backend and, when [complete], fills in its profile. Returns that client.
     */
    protected fun signIn(email: String = "ann@example.com", complete: Boolean = true): BackendClient {
        val user = Firebase.auth.signInWithEmailAndPassword(email, "secret").result.user!!
        val client = BackendClient(backendUrl, user.getIdToken(false).result.token!!)
        if (complete) client.register(name = "Ann", gender = "FEMALE") else client.call("POST", "api/v1/user", """{"token":"${client.token}"}""")
        return client
    }

    /** Grants what the permissions screen asks for, as the user would. */
    protected fun grantPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    protected fun launch(): ActivityController<OmggActivity> =
        Robolectric.buildActivity(OmggActivity::class.java).setup().also { idle() }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: the backend answers on other threads. */
    protected fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(20)
        }
    }
}
