/*
 * Drives the settings screen reached from the profile menu. tapRow idles before and after a tap,
 * so the list has its rows laid out and the tap's effects settle. One test asks for a review,
 * checks the suggestion mail and the three about links, then logs out. The other deletes the
 * account through two confirmations. Both end in a restart, checked by finding the ProcessPhoenix
 * activity among those started.
 */
package com.lornevel.jobs.profile

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lornevel.backend.BackendStandIn
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.common.dialog.ConfirmDialogFragment
import com.lornevel.presentation.feature.user.view.AboutSettingsFragment
import com.lornevel.presentation.feature.user.view.UserProfileSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : ProfileJobTest() {

    private fun openSettings(): UserProfileSettingsFragment {
        openProfile()
        shadowOf(activity).clickMenuItem(R.id.menuUserSettings)
        waitUntil("the settings") { find<UserProfileSettingsFragment>()?.isResumed == true }
        return find()!!
    }

    /** Taps the settings list's row at [position]. */
    private fun tapRow(position: Int) {
        idle()
        val list = view(R.id.recyclerViewSettingsItems) as RecyclerView
        // findViewHolderForAdapterPosition gives null for a row not laid out, which fails here.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * The restart ProcessPhoenix starts (checkActivities: only a declared activity starts); its activity, which ends
     * the process, is not let run.
     */
    private fun assertRestarted() {
        // Takes every started activity, so the restart is found wherever it stands in the queue.
        val started = generateSequence { shadowOf(activity.application).nextStartedActivity }.toList()
        assertTrue(started.any { it.component == ComponentName(activity, ProcessPhoenix::class.java) })
    }

    @Test
    fun `settings ask for a review, open the about links and the suggestion mail, and log out`() {
        startApp()
        openSettings()

        // Row 1 asks for the review; row 3 below opens the mail and row 2 the about screen.
        tapRow(1)
        // The review flow is asked of the Play Store's in-app review service.
        waitUntil("the review request") {
            // Each poll takes more of the started services; any stops at the first match.
            generateSequence { shadowOf(activity.application).nextStartedService }
                .any { it.action == "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE" && it.`package` == "com.android.vending" }
        }

        tapRow(3)
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mail is wrapped in a chooser, with a mailto: target and one recipient.
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf("support@feedback.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // A browser handles https links.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Registers an activity for https VIEW intents, so the about links resolve to it.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        tapRow(2)
        waitUntil("about") { find<AboutSettingsFragment>()?.isResumed == true }
        // Rows 1 to 3 of the about list each start one VIEW intent, in the order EULA, privacy
        // policy, terms of service.
        val links = (1..3).map { tapRow(it); nextStarted()!! }
        links.forEach { assertEquals(Intent.ACTION_VIEW, it.action) }
        assertEquals(
            listOf("EULA.pdf", "privacy-policy.pdf", "terms-of-service.pdf"),
            links.map { it.data!!.lastPathSegment },
        )

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("settings again") { find<UserProfileSettingsFragment>()?.isResumed == true }
        val uid = Firebase.auth.currentUser!!.uid
        // The token must be on the backend before the logout, so its absence afterwards is due to
        // the logout.
        waitUntil("the push token") { BackendStandIn.pushToken(uid) != null }
        // Set just before the restart: from now on, starting an activity that is not declared
        // fails.
        shadowOf(activity.application).checkActivities(true)
        view(R.id.buttonLogoutUser).performClick()
        waitUntil("signed out") { Firebase.auth.currentUser == null }
        // The logout removes the push token from the backend.
        assertNull(BackendStandIn.pushToken(uid))
        idle()
        assertRestarted()
    }

    @Test
    fun `the account is deleted after the second confirmation, then the app restarts`() {
        startApp()
        val settings = openSettings()

        view(R.id.buttonDeleteUser).performClick()
        idle()
        fun dialog() = find<ConfirmDialogFragment>()!!.requireView()
        // Each confirmation taps the dialog's button and then idles.
        fun confirm() = dialog().findViewById<View>(R.id.buttonConfirm).performClick().also { idle() }
        confirm()
        val second = settings.getString(R.string.user_profile_settings_delete_account_confirmation_dialog_description)
        // The first confirmation shows a second description instead of deleting, and the account
        // still exists.
        assertEquals(second, text(dialog().findViewById(R.id.textViewDescription)))
        assertTrue(me.call("GET", "api/v1/user/me").has("id"))

        shadowOf(activity.application).checkActivities(true)
        confirm()
        waitUntil("signed out") { Firebase.auth.currentUser == null }
        idle()
        // After the second confirmation the backend call fails, since the account was deleted.
        assertTrue(runCatching { me.call("GET", "api/v1/user/me") }.isFailure)
        assertRestarted()
    }
}
