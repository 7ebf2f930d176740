/*
 * Tests the call screen's two checks on the remote video. One is face detection, whose face count
 * is set through the firebase.vision.faces system property. The other is an NSFW score on
 * screenshots, set through NSFWHelper.standInScore. Native graphics mode gives the screenshots
 * real pixels. Both settings are reset after every test because they are process-wide.
 */
package com.lornevel.jobs.videocall

import android.content.pm.ApplicationInfo
import android.view.View
import com.lornevel.infrastructure.feature.ai.nsfw.NSFWHelper
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.videochat.view.LiveMatchFilterBottomSheet
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Screenshots of the video need real drawing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceAndNsfwTest : VideoCallSetup() {
    @After
    fun reset() {
        // Clearing the property and putting the score back to 0 keeps one test's settings from
        // reaching the next test in the same JVM.
        System.clearProperty("firebase.vision.faces")
        NSFWHelper.standInScore = 0f
    }

    @Test
    fun `with blur on, a video with no face is blurred until dismissed`() {
        System.setProperty("firebase.vision.faces", "0")
        startCall(inMatchmaking = {
            click(R.id.buttonChooseMatchmakingGender)
            click(R.id.switchVideoBlurEffect)
            find<LiveMatchFilterBottomSheet>()!!.dismiss()
        })
        fun overlay() = view<View>(R.id.containerVideoOverlay)
        // view() throws when no shown view has the id, so a successful runCatching means the blur
        // overlay is on screen.
        passes(2)
        waitUntil("blur") { runCatching { overlay() }.isSuccess }
        click(R.id.buttonDismissBlur)
        passes(3)
        idle()
        // Three seconds after the blur is dismissed, the overlay is still gone even though the
        // video still shows no face.
        check(runCatching { overlay() }.isFailure)
    }

    @Test
    fun `a screenshot of the video with a high NSFW score is reported`() {
        val requests = ArrayList<String>()
        // Collects every root-logger message, with a lock because records may be published from
        // HTTP client threads while the test thread reads the list.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(requests) { requests += record.message } }
            override fun flush() = Unit
            override fun close() = Unit
        }
        Logger.getLogger("").addHandler(log)
        // A debuggable build logs its HTTP calls; the report is read from that log.
        RuntimeEnvironment.getApplication().applicationInfo.apply { flags = flags or ApplicationInfo.FLAG_DEBUGGABLE }
        try {
            NSFWHelper.standInScore = 0.95f
            startCall()
            // A finished upload appears as a log line that holds both "<-- 200" and "/screenshot".
            waitUntil("report") { synchronized(requests) { requests.any { "<-- 200" in it && "/screenshot" in it } } }
        } finally {
            // The handler is removed in finally, even when the wait times out, because the root
            // logger outlives the test.
            Logger.getLogger("").removeHandler(log)
        }
    }
}
