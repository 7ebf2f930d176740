/*
 * Tests the special gems offer on the call screen and the notification for a call that is paused.
 * The offer shows 600 gems and lasts a minute. Buying it goes through the store, and analytics
 * events mark both the purchase and the expiry. A single notification appears while the activity
 * is paused and is gone once it resumes.
 */
package com.lornevel.jobs.videocall

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lornevel.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class OfferAndNotificationTest : VideoCallSetup() {
    @Test
    fun `the special gems offer in a call is bought through the store, which answers unpaid`() {
        val call = startCall()
        waitUntil("offer") { view<View>(R.id.containerGemsPromotionOffer).isShown }
        // The offer's gem count is shown as the text "600".
        assertEquals("600", call.requireView().findViewById<TextView>(R.id.textViewGemsOfferCount).text)
        click(R.id.containerGemsPromotionOffer)
        waitUntil("store") { ShadowLog.getLogsForTag("FirebaseAnalytics").any { "call_special_offer_purchase" in it.msg } }
        idle()
        assertFalse(call.requireView().findViewById<View>(R.id.containerGemsPromotionOffer).isShown)
        // The store answers without payment, so the offer closes but the backend still holds 0
        // gems for Ann.
        assertEquals(0, me.call("GET", "api/v1/user/me")["gems"].asInt)
    }

    @Test
    fun `the special gems offer lasts a minute`() {
        val call = startCall()
        waitUntil("offer") { view<View>(R.id.containerGemsPromotionOffer).isShown }
        // The offer is still shown at 59 seconds and gone at 61, so it expires in between.
        passes(59)
        assertTrue(call.requireView().findViewById<View>(R.id.containerGemsPromotionOffer).isShown)
        passes(2)
        assertFalse(call.requireView().findViewById<View>(R.id.containerGemsPromotionOffer).isShown)
        waitUntil("expiry logged") { ShadowLog.getLogsForTag("FirebaseAnalytics").any { "call_special_offer_expire" in it.msg } }
    }

    @Test
    fun `while the app is paused in a call a notification says so, and it goes on resume`() {
        startCall()
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        controller.pause()
        // single() also checks that pausing posted exactly one notification.
        assertEquals(activity.getString(R.string.notification_ongoing_call_title), notifications.allNotifications.single().extras.getString("android.title"))
        controller.resume()
        assertEquals(0, notifications.allNotifications.size)
    }
}
