/*
 * Checks the profile screen for a user set up through backend calls: a country, 40 gems from an ad
 * reward, a verified monthly VIP subscription and one like from a second registered user. Once the
 * profile opens, each header field is compared with the value that setup implies. Tapping the user
 * id must put the id from api/v1/user/me on the clipboard and show the copied toast.
 */
package com.lornevel.jobs.profile

import android.content.ClipboardManager
import com.android.billingclient.api.PlayStoreStandIn
import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class UserProfileTest : ProfileJobTest() {

    @Test
    fun `the profile shows name, age, country, gems, VIP state and likes, and copies the user id`() {
        // A second user's client, which must be registered and connected before its like over the
        // socket can reach the app's user.
        val bob = BackendClient(backendUrl, BackendClient.tokenFor("bob"))
        startApp {
            call("PUT", "api/v1/user/location", """{"country":"cz"}""")
            call("PUT", "api/v1/ads/reward", """{"gems":40}""")
            // The token comes from a purchase queued in PlayStoreStandIn and is sent for
            // verification, which is what the premium icon check below relies on.
            val token = PlayStoreStandIn.queuePurchase("com.lornevel.omgg.vip.monthly")
            call("POST", "api/v1/premium/android/transaction/subscription", """{"token":"$token","subscription_id":"com.lornevel.omgg.vip.monthly"}""")
            val id = call("GET", "api/v1/user/me")["id"].asLong
            bob.register(name = "Bob", gender = "MALE")
            bob.connect()
            bob.send("/ws/like", """{"user_id":$id}""")
            // The like travels asynchronously, so setup waits until the backend counts it;
            // otherwise the profile could open with zero likes.
            waitUntil("the like") { call("GET", "api/v1/user/likes")["received_likes"].asInt == 1 }
        }
        PlayStoreStandIn.reset()
        val profile = openProfile()
        waitUntil("the likes") { text(R.id.textViewUserLikeCount) == "1" }
        bob.disconnect()

        // The expected age is the current calendar year minus 2000, so the assertion follows the
        // clock rather than a fixed number.
        val age = Calendar.getInstance().get(Calendar.YEAR) - 2000
        assertEquals("Ann, $age", text(R.id.textViewMatchUserNameText))
        assertEquals("Czechia", text(R.id.textViewUserRegion))
        assertEquals("40", text(R.id.textViewUserGemsCount))
        assertEquals("0", text(R.id.textViewUserKissCount))
        assertTrue(view(R.id.imageViewMatchUserPremiumIcon).isShown)
        assertFalse(view(R.id.buttonBecomeVip).isShown)

        // Read as a string here because the screen and clipboard hold text, while setup needed the
        // id as a number for the like payload.
        val id = me.call("GET", "api/v1/user/me")["id"].asString
        assertEquals("ID: $id", text(R.id.textViewUserId))
        view(R.id.textViewUserId).performClick()
        // Lets the click's clipboard write and toast run before they are checked.
        idle()
        val clipboard = profile.requireContext().getSystemService(ClipboardManager::class.java)
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(profile.getString(R.string.message_copied_to_clipboard), ShadowToast.getTextOfLatestToast())
    }
}
