package com.lornevel.jobs.video

import android.widget.ViewAnimator
import com.lornevel.jobs.dashboard.DashboardAppTest
import com.lornevel.presentation.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class RewardedAdTest : DashboardAppTest() {

    /** Declines [count] matches, each with a new user; returns which child the matchmaking screen then shows. */
    private fun declineMatches(vararg names: String): Int {
        for (name in names) {
            val other = searchingUser(name)
            matchedWith(other, name)
            click(R.id.buttonDeclineMatchedUser)
            other.next("SEARCHING")
            other.disconnect()
        }
        settle()
        return view<ViewAnimator>(R.id.controlViewAnimator).displayedChild
    }

    @Test
    fun `every third match offers an ad whose reward the backend credits, up to the daily limit`() {
        // Five of the day's six rewarded ads already watched.
        val today = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())
        openDashboard()
        activity.getSharedPreferences("ads_shared_prefs", 0).edit()
            .putString("key_reward_count", """{"date":"$today","rewardsCount":5}""").commit()
        startMatchmaking()

        assertEquals(0, declineMatches("Bob", "Carl"))
        assertEquals(2, declineMatches("Dan"))
        assertEquals(activity.getString(R.string.matchmaking_promo_video_subtitle, 10), text(R.id.textViewPromoSubtitle))
        click(R.id.buttonAcceptPromo)
        waitUntil("the reward") { detail()["gems"].asInt == 10 }
        waitUntil("the gems shown") { text(R.id.textViewGemsCountToolbar) == "10" }
        assertEquals(0, view<ViewAnimator>(R.id.controlViewAnimator).displayedChild)

        assertEquals(0, declineMatches("Eve", "Fay", "Gus"))
    }
}
