/*
 * Drives the login screen's three providers and the e-mail button's Remote Config switch, then
 * checks where the app lands. Each provider test launches the activity and acts on the login
 * fragment. A success ends on the profile screen, with the backend's user record read back. A
 * failure must leave the login screen showing, with the "Login failed" toast. The Google test
 * plays the sign-in app's part by sending results back to the activity for the intent the tap
 * started.
 */
package com.lornevel.jobs.login

import android.app.Activity
import android.content.Intent
import android.view.View
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lornevel.app.AppTest
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in from the login screen: e-mail, Google and Facebook; each registers the user with the backend. */
class LoginTest : AppTest() {

    @Test
    fun `the e-mail dialog signs in and registers the user, a wrong password shows the error and stays`() {
        Firebase.auth.signInWithEmailAndPassword("ann@example.com", "secret")
        // Signed out before launch, so the app starts with no current user and shows the login
        // screen, where the e-mail button is awaited.
        Firebase.auth.signOut()
        val activity = launch().get()
        waitUntil("e-mail button") { activity.findViewById<View>(R.id.buttonLoginEmail).visibility == View.VISIBLE }

        // A wrong password must leave the login screen in place; the screen check after the toast
        // catches a navigation that happens despite the error.
        activity.emailLogin("ann@example.com", "wrong")
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "Login failed" }
        assertEquals(R.id.fragmentLogin, activity.screen())

        activity.emailLogin("ann@example.com", "secret")
        waitUntil("profile screen") { activity.screen() == R.id.fragmentProfileDetail }
        // registeredUser fails unless the backend has the user, so this line checks the
        // registration as well as the stored e-mail.
        assertEquals("ann@example.com", registeredUser(backendUrl)["email"].asString)
    }

    @Test
    fun `the e-mail button shows only when Remote Config allows e-mail login or names this version`() {
        val config = FirebaseRemoteConfig.getInstance()
        // With e-mail login off and an empty version key, the button is already GONE right after
        // launch, with no wait.
        config.publish(mapOf("email_login" to "false", "email_login_by_version" to ""))
        val hidden = launch().get()
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.buttonLoginEmail).visibility)

        // Published again before a second launch: the version key alone must bring the button
        // back, although email_login stays false.
        config.publish(mapOf("email_login" to "false", "email_login_by_version" to "1.0.31"))
        val shown = launch().get()
        waitUntil("e-mail button") { shown.findViewById<View>(R.id.buttonLoginEmail).visibility == View.VISIBLE }
    }

    @Test
    fun `Google sign-in hands its account to the login screen, which registers the user, a cancelled one stays`() {
        val activity = launch().get()
        click(activity.shown(), R.id.buttonLoginGoogle)
        // Even the attempt that will be cancelled starts the sign-in activity; its intent is
        // reused to send back RESULT_CANCELED.
        val cancelled = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", cancelled.intent.action)
        shadowOf(activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        // Lets the result be delivered before checking that the screen did not change.
        idle()
        assertEquals(R.id.fragmentLogin, activity.screen())

        click(activity.shown(), R.id.buttonLoginGoogle)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The result carries only an ID token extra; the login screen takes it from there and
        // registers the user.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "google-id-token"))
        waitUntil("profile screen") { activity.screen() == R.id.fragmentProfileDetail }
        // Called for its failure: it throws unless the backend registered the user.
        registeredUser(backendUrl)
    }

    @Test
    fun `Facebook login hands its token to the login screen, which registers the user, a failed one shows the error`() {
        // With no result queued through setNextResult, the first tap's login is expected to fail
        // and show the toast.
        LoginManager.getInstance().logOut()
        val activity = launch().get()
        click(activity.shown(), R.id.buttonLoginFacebook)
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "Login failed" }

        // The queued token is what the next tap's login hands to the login screen.
        LoginManager.setNextResult("facebook-access-token")
        click(activity.shown(), R.id.buttonLoginFacebook)
        waitUntil("profile screen") { activity.screen() == R.id.fragmentProfileDetail }
        registeredUser(backendUrl)
    }
}
