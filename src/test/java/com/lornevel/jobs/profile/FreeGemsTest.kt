/*
 * Follows free gems through collection, the reminder notification and a reboot. The last-collect
 * time in the app's preferences is set back, so gems are due at start. Collecting credits 5 gems
 * on the backend, starts a countdown and schedules an alarm. Firing that alarm posts a
 * notification, and its tap intent relaunches the activity on the profile screen. The boot
 * broadcast must then schedule the reminder again for the same time.
 */
package com.lornevel.jobs.profile

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.user.view.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

class FreeGemsTest : ProfileJobTest() {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val hour = 60 * 60 * 1000L

    @Test
    fun `free gems are collected when due, the reminder opens the profile and survives a reboot`() {
        // Makes canScheduleExactAlarms report true for the rest of the test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.getSharedPreferences("ads_shared_prefs", Context.MODE_PRIVATE).edit()
            .putLong("key_last_collect_timestamp", System.currentTimeMillis() - 2 * hour - 1000).commit()
        startApp()
        val profile = openProfile()
        waitUntil("gems due") { text(R.id.textViewGemsCollectingInfo) == profile.getString(R.string.collecting_gems_claim_gems, 5) }
        assertTrue(view(R.id.buttonCollectGems).isShown)

        view(R.id.buttonCollectGems).performClick()
        waitUntil("the gems credited") { text(R.id.textViewUserGemsCount) == "5" }
        // Right after collecting, the countdown reads 01:59:ss of the two hours to the next gems.
        waitUntil("the countdown") { text(R.id.textViewGemsCollectingInfo).startsWith("5 free gems in 01:59:") }
        assertFalse(view(R.id.buttonCollectGems).isShown)
        assertEquals(5, me.call("GET", "api/v1/user/me")["gems"].asInt)

        val alarm = alarms.scheduledAlarms.last()
        // The reminder must fall between 1 h 59 min and 2 h from now, 7,140,000 to 7,200,000 ms,
        // to allow for the time since collecting.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in hour + 59 * 60_000..2 * hour)
        alarm.operation!!.send()
        idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification's content PendingIntent holds the intent that a tap would start.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()

        controller.pause().stop().destroy()
        // Relaunching with that intent must open the profile screen directly.
        controller = Robolectric.buildActivity(OmggActivity::class.java, tap).setup()
        waitUntil("the profile from the notification") { find<UserProfileFragment>()?.isResumed == true }

        // A reboot forgets the alarms; the boot broadcast sets the reminder again, for the same time.
        app.getSystemService(AlarmManager::class.java).cancel(alarm.operation)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil("the reminder set again") { alarms.scheduledAlarms.isNotEmpty() }
        // The reminder keeps its time; it is not counted again from the boot.
        assertEquals(alarm.triggerAtTime, alarms.scheduledAlarms.last().triggerAtTime)
    }
}
