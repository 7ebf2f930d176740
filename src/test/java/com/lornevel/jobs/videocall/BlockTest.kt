/*
 * Blocks the matched user from the call screen with a reason, and checks that this report is the
 * third against him. Once it is, the backend refuses his requests and Ann is returned to
 * matchmaking.
 */
package com.lornevel.jobs.videocall

import com.lornevel.app.BackendClient
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.videochat.view.VideoMatchmakingFragment
import org.junit.Test

class BlockTest : VideoCallSetup() {
    @Test
    fun `blocking Bob with a reason reports him and ends the call`() {
        // Two users have reported Bob already: Ann's report is the third, which blocks his account.
        startCall(inMatchmaking = {
            repeat(2) {
                // Each reporter is a separately registered user, reporter0 and reporter1, so the
                // backend counts two distinct reports.
                BackendClient(backendUrl, BackendClient.tokenFor("reporter$it")).apply { register() }
                    .call("PUT", "api/v1/user/$bobId/report", """{"reason":"RUDE_BULLYING"}""")
            }
        })
        click(R.id.imageButtonBlock)
        click(R.id.buttonRudeBullying)
        // The block shows up as Bob's own profile request failing, and runCatching turns that
        // failure into the condition being waited for.
        waitUntil("Bob blocked") { runCatching { bob.call("GET", "api/v1/user/me") }.isFailure }
        waitUntil("back to matchmaking") { find<VideoMatchmakingFragment>()?.isResumed == true }
    }
}
