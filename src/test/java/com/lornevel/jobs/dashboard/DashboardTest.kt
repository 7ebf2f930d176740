/*
 * Drives the signed-in user through the dashboard under Robolectric, with a Geocoder shadow that
 * reports Czechia for any coordinates. The test seeds the backend and the Realtime Database config
 * before the dashboard opens. It then checks the work the app does at start, the header, and tab
 * switching through the bottom navigation and its buttons.
 */
package com.lornevel.jobs.dashboard

import android.app.AlarmManager
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager

/** A device whose geocoder places every location in Czechia. */
@Implements(Geocoder::class)
class CzechGeocoder {
    /**
     * Replaces Geocoder.getFromLocation: whatever the coordinates or maxResults, it returns one
     * Address with country code CZ.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { countryCode = "CZ" })
}

@Config(shadows = [CzechGeocoder::class])
class DashboardTest : DashboardAppTest() {

    @Test
    fun `the dashboard runs the app-init work, shows the header and switches tabs under the bottom navigation`() {
        // Sets the gms.location.last property to a latitude,longitude pair; the geocoder shadow
        // answers CZ whatever the pair is.
        System.setProperty("gms.location.last", "50.08,14.43")
        // Lets the app schedule exact alarms, so that the alarm peeked at below can be set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The server's config, which the app reads from the Realtime Database, turns the online users off.
        Firebase.database.reference.child("config").setValue(mapOf("onlineSectionEnabledAndroid" to false))
        // openDashboard signs in only when me is unset, so the calls below act on the same user
        // the app shows.
        me = signIn()
        // These 25 gems are what the header's counter must show.
        me.call("PUT", "api/v1/ads/reward", """{"gems":25}""")
        me.call("PUT", "api/v1/user/avatar", """{"name":"ann.png","data":"data:image/png;base64,iVBORw0KGgo="}""")
        openDashboard()
        settle()

        // App init: the location, the free-gems reminder and the video-control connection.
        waitUntil("the location") { detail()["location"]?.asJsonObject?.get("id")?.asString == "CZ" }
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm())
        // A second client, registered as Bob, must see the app's user, Ann, in the online list
        // once the app has opened its connection.
        val bob = BackendClient(backendUrl, BackendClient.tokenFor("bob")).also { it.register(name = "Bob") }
        assertTrue(bob.call("POST", "api/v1/user/online?page=0&size=20", "{}").toString().contains("\"Ann\""))

        // The header: gems, the VIP offer for a user without VIP, no online users while the config turns them off.
        assertEquals("25", text(R.id.textViewGemsCount))
        assertEquals(View.VISIBLE, view<View>(R.id.buttonStoreVip).visibility)
        assertEquals(View.GONE, view<View>(R.id.buttonOnlineUsers).visibility)

        val navigation = view<BottomNavigationView>(R.id.bottom_navigation)
        navigation.selectedItemId = R.id.fragmentDashboardTextChat
        idle()
        assertEquals(R.id.fragmentDashboardTextChat, tabNav()?.currentDestination?.id)
        // The explore button switches the tab and also the bottom navigation's selection, as the
        // next two checks require.
        click(R.id.buttonGoToExplore)
        assertEquals(R.id.fragmentDashboardVideo, tabNav()?.currentDestination?.id)
        assertEquals(R.id.fragmentDashboardVideo, navigation.selectedItemId)
        click(R.id.buttonGemStore)
        assertEquals(R.id.fragmentDashboardStore, tabNav()?.currentDestination?.id)
        // Back on the video tab, where the profile button sits and where videoNav reads.
        navigation.selectedItemId = R.id.fragmentDashboardVideo
        idle()

        // A full-screen destination hides the bottom navigation; coming back shows it again.
        click(R.id.imageButtonProfile)
        assertEquals(R.id.fragmentUserProfile, videoNav()?.currentDestination?.id)
        assertEquals(View.GONE, navigation.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.fragmentDashboard, videoNav()?.currentDestination?.id)
        assertEquals(View.VISIBLE, navigation.visibility)
    }
}
