package com.lornevel.jobs.videocall

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.PlayStoreStandIn
import com.google.gson.JsonObject
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.videochat.view.VideoCallFragment
import com.lornevel.presentation.feature.videochat.view.VideoMainFragment
import com.lornevel.presentation.feature.videochat.view.VideoMatchmakingFragment
import com.twilio.video.Room
import com.twilio.video.ktx.Video
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Gets the app's user (Ann) into a random video call with a second user (Bob, another phone: a [BackendClient]
 * on his STOMP queues and a connection to the video room), as the app itself gets there: dashboard, behaviour
 * rules, matchmaking, both accept, both join the room.
 */
abstract class VideoCallSetup : AppTest() {
    lateinit var controller: ActivityController<OmggActivity>
    val activity: OmggActivity get() = controller.get()
    lateinit var me: BackendClient
    lateinit var bob: BackendClient
    var myId = 0L
    var bobId = 0L

    /** The call's room, as the app names it. */
    lateinit var room: String
    private var bobRoom: Room? = null
    private val players = ArrayList<ShadowMediaPlayer>()
    private val started = HashSet<Int>()

    /** Both leave the room (the video stand-in keeps rooms for the whole run), and Bob the backend. */
    @After
    fun leaveRoom() {
        bobRoom?.disconnect()
        if (::controller.isInitialized) controller.pause().stop().destroy()
        idle()
        if (::bob.isInitialized) bob.disconnect()
    }

    /**
     * Starts the app signed in as Ann, with the purchases [annBuys], and connects her to Bob (with [bobBuys]);
     * [inMatchmaking] runs on the matchmaking screen before Bob comes. Returns the call screen.
     */
    fun startCall(annBuys: List<String> = emptyList(), bobBuys: List<String> = emptyList(), inMatchmaking: () -> Unit = {}): VideoCallFragment {
        // A device with a front and a back camera, so that video is available; the sounds it plays are noted.
        val cameras = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        listOf(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK).forEachIndexed { id, facing ->
            cameras.addCamera("$id", ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) })
        }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        grantPermissions()
        me = signIn()
        myId = me.call("GET", "api/v1/user/me")["id"].asLong
        annBuys.forEach { buy(me, it) }
        bob = BackendClient(backendUrl, BackendClient.tokenFor("bob"))
        bobId = bob.register(name = "Bob", gender = "MALE")["id"].asLong
        bobBuys.forEach { buy(bob, it) }

        controller = launch()
        waitUntil("dashboard") { find<VideoMainFragment>() != null }
        click(R.id.buttonVideo)
        click(R.id.buttonRulesUnderstand)
        waitUntil("matchmaking") { find<VideoMatchmakingFragment>()?.isResumed == true }
        inMatchmaking()
        bob.connect("/queue/user-$bobId", "/queue/direct-$bobId")
        return joinCall()
    }

    /** Bob, searching, is matched with Ann, accepts and joins the room; returns Ann's call screen. */
    fun joinCall(): VideoCallFragment {
        bobRoom?.disconnect()
        await("MATCHED")
        bob.send("/ws/accept", """{"user_id":$myId}""")
        room = await("CONNECTED")["room"].asString.drop(4)
        val token = bob.call("GET", "api/v1/room/$room/token")["token"].asString
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Room.Listener::class.java)) { _, _, _ -> null }
        bobRoom = Video.connect(activity, token, listener as Room.Listener)
        waitUntil("call screen") { find<VideoCallFragment>()?.isResumed == true }
        val call = find<VideoCallFragment>()!!
        listOf(R.id.animationLike, R.id.animationSuperLike, R.id.animationDoubleLike).forEach { id ->
            call.requireView().findViewById<LottieAnimationView>(id).apply {
                onVisibilityAggregated(true) // as in a shown window (Robolectric's window never shows)
                addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        started += id
                    }
                })
            }
        }
        return call
    }

    /** A purchase of [sku] that [client] had the store make and the backend count. */
    fun buy(client: BackendClient, sku: String) {
        val token = PlayStoreStandIn.queuePurchase(sku)
        val kind = if (".vip." in sku) "subscription" else "product"
        client.call("POST", "api/v1/premium/android/transaction/$kind", """{"token":"$token","${kind}_id":"$sku"}""")
        PlayStoreStandIn.reset()
    }

    /** The next STOMP message of Bob's of the given type, while the app runs. */
    fun await(type: String): JsonObject {
        var found: JsonObject? = null
        waitUntil(type) {
            found = found ?: generateSequence { bob.messages.poll() }.firstOrNull { it["type"]?.asString == type }
            found != null
        }
        return found!!
    }

    /** The call screen played [animation] (to its end) with [sound] (the device plays every sound). */
    fun assertShown(animation: Int, sound: Int) {
        waitUntil(activity.resources.getResourceEntryName(animation)) { animation in started && players.any { it.sourceResId == sound } }
        started -= animation
        players.removeAll { it.sourceResId == sound }
    }

    /** Time passes on the device. */
    fun passes(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    inline fun <reified T : Fragment> find(): T? = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Clicks the shown view with this id, in any window of the app (screens, bottom sheets, dialogs). */
    fun click(id: Int) {
        idle()
        view<View>(id).performClick()
        idle()
    }

    fun <T : View> view(id: Int): T = fragments(activity.supportFragmentManager).mapNotNull { f ->
        (f as? DialogFragment)?.dialog?.window?.decorView?.findViewById<T>(id) ?: f.view?.findViewById<T>(id)
    }.firstOrNull { it.isShown } ?: throw AssertionError("no shown view ${activity.resources.getResourceEntryName(id)}")
}
