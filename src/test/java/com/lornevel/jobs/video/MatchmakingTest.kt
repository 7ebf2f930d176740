/*
 * Drives the dashboard's video entry from the behaviour-rules sheet through matchmaking to a match
 * with a second user, who is scripted as a backend client that reads and sends on the server's
 * message queues. Each test starts by opening the dashboard with the DashboardAppTest helpers. The
 * tests check that the rules sheet appears only on the first entry. They check that accepting
 * brings both users into the video room and onto the call screen. They also check that declining,
 * the accept timeout and leaving each send the other user back to searching.
 */
package com.lornevel.jobs.video

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.lornevel.jobs.dashboard.DashboardAppTest
import com.lornevel.presentation.R
import com.twilio.video.RemoteParticipant
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.ktx.Video
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MatchmakingTest : DashboardAppTest() {

    @Test
    fun `the behaviour rules are confirmed before the first match, and only once`() {
        openDashboard()
        click(R.id.buttonVideo)
        // Until the rules are confirmed, the sheet is the only dialog and the video navigation
        // stays on the dashboard.
        assertEquals(listOf("UserBehaviorRulesBottomSheet"), dialogNames())
        assertEquals(R.id.fragmentDashboard, videoNav()?.currentDestination?.id)
        click(R.id.buttonRulesUnderstand)
        waitUntil("matchmaking") { videoNav()?.currentDestination?.id == R.id.fragmentVideoMatchmaking }
        assertEquals(emptyList<String>(), dialogNames())

        // Finishing the activity and opening the dashboard again shows that the confirmation
        // outlives the activity instance: the second tap goes straight to matchmaking with no
        // dialog.
        activity.finish()
        idle()
        openDashboard()
        click(R.id.buttonVideo)
        assertEquals(R.id.fragmentVideoMatchmaking, videoNav()?.currentDestination?.id)
        assertEquals(emptyList<String>(), dialogNames())
    }

    @Test
    fun `a random match shows the other user, connects both to the room and opens the call screen`() {
        openDashboard()
        startMatchmaking()
        val bob = searchingUser("Bob")
        matchedWith(bob, "Bob")
        assertEquals("Bob, 36", text(R.id.textViewMatchUserNameText))

        // Bob accepts with Ann's id, read from detail(), and the backend then sends him a
        // CONNECTED message that names the room.
        bob.send("/ws/accept", """{"user_id":${detail()["id"].asLong}}""")
        // The first four characters of the room value are dropped, and the rest is used both in
        // the token path and as the room name.
        val room = bob.next("CONNECTED")["room"].asString.drop(4)
        val token = bob.call("GET", "api/v1/room/$room/token")["token"].asString
        var bobSeesAnn = false
        // Bob sees Ann whether she joins after him (onParticipantConnected) or is already in the
        // room when he connects (onConnected), so the assertion below holds for either order.
        val bobRoom = Video.connect(activity, token, object : Room.Listener {
            override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) { bobSeesAnn = true }
            override fun onConnected(room: Room) { bobSeesAnn = bobSeesAnn || room.remoteParticipants.isNotEmpty() }
            override fun onConnectFailure(room: Room, twilioException: TwilioException) = Unit
            override fun onReconnecting(room: Room, twilioException: TwilioException) = Unit
            override fun onReconnected(room: Room) = Unit
            override fun onDisconnected(room: Room, twilioException: TwilioException?) = Unit
            override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) = Unit
            override fun onRecordingStarted(room: Room) = Unit
            override fun onRecordingStopped(room: Room) = Unit
        }) { roomName(room) }
        waitUntil("the call screen") { videoNav()?.currentDestination?.id == R.id.fragmentVideo }
        assertTrue(bobSeesAnn)
        assertEquals(View.VISIBLE, view<View>(R.id.cardThumbnailVideoView).visibility)
        bobRoom.disconnect()
        idle()
    }

    @Test
    fun `declining, the accept timeout and leaving end the match`() {
        openDashboard()
        startMatchmaking()
        val bob = searchingUser("Bob")
        matchedWith(bob, "Bob")
        click(R.id.buttonDeclineMatchedUser)
        bob.next("SEARCHING")

        val carl = searchingUser("Carl")
        matchedWith(carl, "Carl")
        // After nine seconds of main-looper time Carl has had no SEARCHING message, and one more
        // second ends the match. The accept timeout therefore falls after nine seconds and by ten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue(carl.messages.none { it["type"].asString == "SEARCHING" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        carl.next("SEARCHING")
        idle()
        // When the match times out, the matchmaking controls go back to child 0 of the animator.
        assertEquals(0, view<android.widget.ViewAnimator>(R.id.controlViewAnimator).displayedChild)

        val dan = searchingUser("Dan")
        matchedWith(dan, "Dan")
        val toolbar = view<Toolbar>(R.id.toolbar)
        // single() throws unless the toolbar holds exactly one ImageButton. Clicking that button
        // leaves matchmaking, which puts Dan back to searching and returns the navigation to the
        // dashboard.
        assertTrue((0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton }.performClick())
        idle()
        dan.next("SEARCHING")
        assertEquals(R.id.fragmentDashboard, videoNav()?.currentDestination?.id)
    }
}
