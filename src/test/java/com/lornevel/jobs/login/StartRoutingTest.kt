/*
 * Checks the two routes out of the splash screen for a user already signed in. A complete profile
 * with the permissions granted leads on to the dashboard. A user whom the backend refuses after
 * reports is sent back to the login screen, which shows the blocked notice.
 */
package com.lornevel.jobs.login

import android.view.View
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where the app goes after the splash, by what the backend knows of the signed-in user. */
class StartRoutingTest : AppTest() {

    @Test
    fun `a signed-in user with a complete profile and the permissions goes on to the dashboard`() {
        signIn(complete = true)
        grantPermissions()
        val activity = launch().get()
        waitUntil("dashboard") { activity.screen() == R.id.fragmentContainerDashboard }
    }

    @Test
    fun `a user whom the backend answers 403 sees the blocked notice on the login screen`() {
        // The user's backend id is needed for the other users' report calls.
        val me = signIn(complete = true).call("GET", "api/v1/user/me")["id"].asLong
        // Three other registered users each report the user; the test expects the backend then to
        // answer the user with 403.
        listOf("r1", "r2", "r3").forEach {
            BackendClient(backendUrl, BackendClient.tokenFor(it)).apply { register() }
                .call("PUT", "api/v1/user/$me/report", """{"reason":"SPAM"}""")
        }
        val activity = launch().get()
        val login = activity.findViewById<View>(R.id.textViewBlockedUserInfo)
        waitUntil("blocked notice") { login.visibility == View.VISIBLE }
        assertEquals(R.id.fragmentLogin, activity.screen())
        // The splash container must be hidden, so the notice shows on the login screen itself.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.containerSplashScreen).visibility)
    }
}
