/*
 * Covers leaving the call. A call under ten seconds opens the short-call reason screen; "don't
 * like" only logs an analytics event, and "bad behaviour" files a report that can block Bob. A
 * call over a minute shows the rating dialog, which leads to the Play in-app review. Later long
 * calls count towards a full-screen ad. The call screen's package is instrumented so that
 * Robolectric's clock times the call.
 */
package com.lornevel.jobs.videocall

import android.widget.TextView
import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.common.dialog.RateAppDialogFragment
import com.lornevel.presentation.feature.videochat.view.VideoMatchmakingFragment
import com.lornevel.presentation.feature.videochat.view.VideoShortCallReasonFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

// The call screen times the call with the device clock (Robolectric's, once its classes are instrumented).
@Config(instrumentedPackages = ["com.lornevel.presentation.feature.videochat.view"])
class LeaveCallTest : VideoCallSetup() {
    @Test
    fun `a call left within 10 seconds asks why, the reason is reported, and bad behaviour blocks`() {
        // Two users have reported Bob already: a third report blocks his account.
        startCall(inMatchmaking = {
            repeat(2) {
                BackendClient(backendUrl, BackendClient.tokenFor("reporter$it")).apply { register() }
                    .call("PUT", "api/v1/user/$bobId/report", """{"reason":"RUDE_BULLYING"}""")
            }
        })
        // This first short call with the "don't like" reason only logs: Bob stays unblocked and
        // his account can still be used for the second call.
        leaveShortCall()
        click(R.id.buttonShortCallReasonDontLike)
        waitUntil("reason") { ShadowLog.getLogsForTag("FirebaseAnalytics").any { "short_call" in it.msg && "dont_like_person" in it.msg } }
        waitUntil("back to matchmaking") { find<VideoMatchmakingFragment>()?.isResumed == true }

        // joinCall waits for Bob's next MATCHED message and connects him to the new room.
        joinCall()
        leaveShortCall()
        click(R.id.buttonShortCallReasonBadBehavior)
        // This report is the third against Bob, so the backend blocks him.
        click(R.id.buttonSexualBehavior)
        waitUntil("Bob blocked") { runCatching { bob.call("GET", "api/v1/user/me") }.isFailure }
        waitUntil("back to matchmaking") { find<VideoMatchmakingFragment>()?.isResumed == true }
    }

    private fun leaveShortCall() {
        // Five seconds keeps the call under the ten-second limit for the reason screen.
        passes(5)
        click(R.id.imageButtonLeaveCall)
        waitUntil("short-call screen") { find<VideoShortCallReasonFragment>()?.isResumed == true }
        assertEquals("Bob", view<TextView>(R.id.textViewUserName).text)
    }

    @Test
    fun `a longer call ends, as the config says, with the rating dialog leading to the Play review, later with an ad`() {
        startCall()
        // Sixty-one seconds takes the call past a minute, which leads to the rating dialog.
        passes(61)
        click(R.id.imageButtonLeaveCall)
        waitUntil("rating dialog") { find<RateAppDialogFragment>()?.isResumed == true }
        click(R.id.buttonConfirm)
        waitUntil("Play review") { ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg } }
        waitUntil("back to matchmaking") { find<VideoMatchmakingFragment>()?.isResumed == true }

        // Long calls count towards the ad (every third, by default).
        var ads = 0
        // Up to three more long calls are made, and the loop stops at the first one whose end logs
        // a full-screen ad. Exactly one ad must have been logged by then.
        for (call in 1..3) {
            joinCall()
            passes(61)
            click(R.id.imageButtonLeaveCall)
            waitUntil("back to matchmaking") { find<VideoMatchmakingFragment>()?.isResumed == true }
            // The count runs over the whole log, so it is the total number of ads shown so far,
            // not just from this call.
            ads = ShadowLog.getLogsForTag("VideoCallFragment").count { "showing full screen" in it.msg }
            if (ads > 0) break
        }
        assertEquals(1, ads)
    }
}
