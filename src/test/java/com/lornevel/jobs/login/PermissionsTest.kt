/*
 * Walks a returning user through the permissions screen, one runtime permission per step. The user
 * is set up on the backend with a complete profile and an avatar, then signed out and logged in
 * again by e-mail, so the app routes to the permissions check. The local answer helper taps the
 * button and answers the recorded request. It then pauses and resumes the activity, as coming back
 * from the system prompt would. After each step the screen's title shows which permission is asked
 * next: camera, then microphone, then coarse location.
 */
package com.lornevel.jobs.login

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.lornevel.app.AppTest
import com.lornevel.presentation.R
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The permissions check between the login and the dashboard. */
class PermissionsTest : AppTest() {

    @Test
    fun `camera, then microphone, then location at the first check, a permanently denied one leads to the settings`() {
        // A returning user on a new phone: the profile is complete, so the profile screen goes on at once.
        signIn(complete = true).call("PUT", "api/v1/user/avatar",
            """{"name":"me.jpg","data":"data:image/jpeg;base64,${Base64.getEncoder().encodeToString(jpeg())}"}""")
        // Signing out means the launch must go through the login screen; the profile check then
        // passes at once.
        Firebase.auth.signOut()
        val controller = launch()
        val activity = controller.get()
        activity.emailLogin("ann@example.com", "secret")
        waitUntil("permissions check") { activity.screen() == R.id.fragmentPermissionsCheck }
        val check = activity.shown()
        val title = check.requireView().findViewById<TextView>(R.id.textViewTopTitle)

        /** Taps the button, answers the system prompt for [permission] and comes back to the app. */
        fun answer(permission: String, granted: Boolean) {
            click(check, R.id.buttonEnablePermission)
            val request = shadowOf(activity).lastRequestedPermission
            // Exactly one permission per request; a request for several at once fails here.
            assertEquals(listOf(permission), request.requestedPermissions.toList())
            // A grant is recorded on the application as well as in the result, so checks made
            // after the prompt see it as granted.
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
            controller.pause().resume()
            idle()
        }

        assertEquals(activity.getString(R.string.permissions_title_camera), title.text)
        answer(Manifest.permission.CAMERA, granted = false)
        // After a denial the check shows one child dialog; single() fails if there is none or more
        // than one.
        val dialog = check.childFragmentManager.fragments.single()
        click(dialog, R.id.buttonConfirm)
        val settings = shadowOf(activity).nextStartedActivity
        // Confirming the dialog opens the app's details settings, aimed at the app's own package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.lornevel.app", settings.dataString)
        // The title is unchanged: the camera is still the permission being asked for.
        assertEquals(activity.getString(R.string.permissions_title_camera), title.text)

        answer(Manifest.permission.CAMERA, granted = true)
        assertEquals(activity.getString(R.string.permissions_title_microphone), title.text)
        answer(Manifest.permission.RECORD_AUDIO, granted = true)
        assertEquals(activity.getString(R.string.permissions_title_location), title.text)
        // Coarse location is the last step; granting it moves the app on to the dashboard.
        answer(Manifest.permission.ACCESS_COARSE_LOCATION, granted = true)
        waitUntil("dashboard") { activity.screen() == R.id.fragmentContainerDashboard }
    }
}
