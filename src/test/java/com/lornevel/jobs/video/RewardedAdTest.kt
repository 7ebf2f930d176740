/*
 * Checks the ad offer on the matchmaking screen that follows declined matches. Every decline is
 * scripted with a fresh searching user, and the remote config limits ads to one a day. The backend
 * is expected to credit the ad's reward as gems, which the toolbar then shows.
 */
package com.lornevel.jobs.video

import android.widget.ViewAnimator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lornevel.jobs.dashboard.DashboardAppTest
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test

class RewardedAdTest : DashboardAppTest() {

    /** Declines a match with each of [names], each with a new user; returns which child the matchmaking screen then shows. */
    private fun declineMatches(vararg names: String): Int {
        for (name in names) {
            val other = searchingUser(name)
            matchedWith(other, name)
            click(R.id.buttonDeclineMatchedUser)
            other.next("SEARCHING")
            // Each declined user disconnects, so every match in the loop is with the next name and
            // never with an earlier user who is still searching.
            other.disconnect()
        }
        // settle() runs before the animator is read, so the child returned is the one shown after
        // the last decline.
        settle()
        return view<ViewAnimator>(R.id.controlViewAnimator).displayedChild
    }

    @Test
    fun `every third match offers an ad whose reward the backend credits, within the daily limit`() {
        FirebaseRemoteConfig.getInstance().publish(mapOf("ad_day_limit" to "1"))
        openDashboard()
        startMatchmaking()

        // Two declines leave the controls on child 0, and the third switches them to child 2: the
        // ad offer, whose subtitle promises 10 gems.
        assertEquals(0, declineMatches("Bob", "Carl"))
        assertEquals(2, declineMatches("Dan"))
        assertEquals(activity.getString(R.string.matchmaking_promo_video_subtitle, 10), text(R.id.textViewPromoSubtitle))
        click(R.id.buttonAcceptPromo)
        waitUntil("the reward") { detail()["gems"].asInt == 10 }
        waitUntil("the gems shown") { text(R.id.textViewGemsCountToolbar) == "10" }
        assertEquals(0, view<ViewAnimator>(R.id.controlViewAnimator).displayedChild)

        // With ad_day_limit published as "1" and one ad already watched, three more declines bring
        // no offer.
        assertEquals(0, declineMatches("Eve", "Fay", "Gus"))
    }
}
