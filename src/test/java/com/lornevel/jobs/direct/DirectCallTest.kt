/*
 * Runs the app's online-users list and paid direct calls under Robolectric against the backend at
 * backendUrl. The app is signed in as Ann, and each other user is a BackendClient listening on its
 * direct queue, whose next reads the events Ann's actions produce. Helpers find fragments anywhere
 * in the fragment tree, wait for them to show, tap their views and idle the main looper, buy gems
 * through PlayStoreStandIn and send gifts from the picker. The first test pages and refreshes the
 * online list and places outgoing calls; the second answers incoming calls and stays in one until
 * the backend ends it for lack of gems.
 */
package com.lornevel.jobs.direct

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.PlayStoreStandIn
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.dashboard.view.DashboardContainerFragment
import com.lornevel.presentation.feature.gift.view.PickGiftBottomSheet
import com.lornevel.presentation.feature.gift.view.component.GiftStoreItemView
import com.lornevel.presentation.feature.online.view.OnlineUsersFragment
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.store.view.component.GemStoreItemView
import com.lornevel.presentation.feature.videochat.view.BlockVideoUserBottomSheet
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallGemsWarningDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallPriceCheckDialogFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallRequestDialogFragment
import com.twilio.video.Room
import com.twilio.video.VideoTextureView
import com.twilio.video.ktx.Video
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Online users and paid direct calls, with Bob (another client of the backend) on the other end. */
class DirectCallTest : AppTest() {

    private lateinit var activity: OmggActivity
    private lateinit var ann: BackendClient

    /**
     * Searches depth-first through each fragment and its children; fragments that are not added or
     * are already being removed are skipped, so a dialog on its way out no longer counts as found.
     */
    private fun <T : Fragment> find(type: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { f ->
            f.takeIf { type.isInstance(it) && it.isAdded && !it.isRemoving }?.let(type::cast) ?: find(type, f.childFragmentManager)
        }

    private fun <T : Fragment> shown(type: Class<T>): T {
        waitUntil(type.simpleName) { find(type) != null }
        return find(type)!!
    }

    /**
     * Idles after the click so the navigation or dialog it starts has run before the next check.
     */
    private fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun gems() = ann.call("GET", "api/v1/user/me")["gems"].asInt

    /**
     * The token comes from the lowercased name; connecting to the direct queue of the new id lets
     * next read the call events sent to this user.
     */
    private fun other(name: String, gems: Int = 0) = BackendClient(backendUrl, BackendClient.tokenFor(name.lowercase())).also {
        val id = it.register(name = name)["id"].asLong
        it.call("PUT", "api/v1/user/avatar", """{"name":"a.png","data":"data:image/png;base64,iVBORw0KGgo=","nsfw_probability":"0"}""")
        if (gems > 0) it.call("PUT", "api/v1/ads/reward", """{"gems":$gems}""")
        it.connect("/queue/direct-$id")
    }

    /** Ann, signed in with a front and a back camera, on the dashboard. */
    private fun startApp() {
        val cameras = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Camera 0 faces front and camera 1 faces back.
        listOf(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK).forEachIndexed { i, facing ->
            shadowOf(cameras).addCamera("$i", ShadowCameraCharacteristics.newCameraCharacteristics().also {
                shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
            })
        }
        ann = signIn()
        grantPermissions()
        activity = launch().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        // Ann's screens exist only once the main host has reached the dashboard container.
        waitUntil("dashboard") { main.navController.currentDestination?.id == R.id.fragmentContainerDashboard }
    }

    /** Drags the list down by half the screen, as a finger pulling to refresh. */
    private fun pull(view: SwipeRefreshLayout) {
        // Every event shares one down time; x stays at 100 while y grows.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 40f) }
        touch(MotionEvent.ACTION_UP, 810f)
        assertTrue(view.isRefreshing)
        // The spinner's animation ends, and starts the refresh, in a drawn frame, which Robolectric never draws.
        view.children.first { it !is RecyclerView }.let { it.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(it) }
        idle()
    }

    /** Buys 300 gems in the open gems sheet, a purchase the test sets on the billing stand-in. */
    private fun buyGems() {
        val store = shown(StoreGemsBottomSheetFragment::class.java)
        // Queued before the click, so the billing flow that the click opens completes with this
        // product.
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.gems.300")
        // Product 1 gets a productId only once the products have loaded, so the click waits for
        // it.
        waitUntil("products") { store.requireView().findViewById<GemStoreItemView>(R.id.gemsStoreItemProduct1).productId != null }
        store.click(R.id.gemsStoreItemProduct1)
        // Ann starts with no gems, so 300 means the backend has credited exactly this purchase.
        waitUntil("gems") { gems() == 300 }
        // Closing the sheet uncovers the dialog that opened the store.
        store.dismiss()
        idle()
    }

    private fun sendGift(call: DirectCallDialogFragment, bob: BackendClient, uid: String, page: Int) {
        call.click(R.id.imageButtonSendGift)
        val sheet = shown(PickGiftBottomSheet::class.java).requireView() as ViewGroup
        waitUntil("gift pages") { sheet.findViewById<ViewPager2>(R.id.viewPagerGifts).adapter != null }
        // ViewPager2 binds only pages near the current one, so the page is selected before its
        // gift is looked for.
        sheet.findViewById<ViewPager2>(R.id.viewPagerGifts).currentItem = page
        fun item() = sheet.descendants.filterIsInstance<GiftStoreItemView>().firstOrNull { it.gift?.uid == uid }
        waitUntil(uid) { item() != null }
        item()!!.performClick()
        // Bob's queue receives a GIFT event naming the same gift.
        assertEquals(uid, bob.next("GIFT")["gift"].asJsonObject["uid"].asString)
    }

    @Test
    fun `online users page and refresh, a call with too few gems opens the store, goes out once bought, is cancelled, then answered and blocked`() {
        val bob = other("Bob", gems = 100)
        // Twenty more users, User2 to User21, so with Bob there are 21 listed: a first page of 20
        // and one more on the next page.
        val crowd = (2..21).map { other("User$it") }
        startApp()
        waitUntil("online button") { activity.findViewById<View>(R.id.buttonOnlineUsers)?.isShown == true }
        activity.findViewById<View>(R.id.buttonOnlineUsers).performClick()
        val online = shown(OnlineUsersFragment::class.java).requireView()
        val list = online.findViewById<RecyclerView>(R.id.recyclerViewOnlineUsers)
        val swipe = online.findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshOnlineUsers)
        waitUntil("first page") { list.adapter?.itemCount == 20 }
        // Scrolling to the last of the 20 loads the second page.
        list.scrollToPosition(19)
        waitUntil("second page") { list.adapter?.itemCount == 21 }
        // With User21 gone, the refresh expects 20 again.
        crowd.last().disconnect()
        // SwipeRefreshLayout only starts a pull while its list cannot scroll up, hence the scroll
        // to the top.
        list.scrollToPosition(0)
        idle()
        pull(swipe)
        waitUntil("refreshed") { list.adapter?.itemCount == 20 && !swipe.isRefreshing }

        fun callBob() {
            // The row at position 0 is expected to be Bob's.
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageButtonDirectCall).performClick()
            idle()
            shown(DirectCallPriceCheckDialogFragment::class.java).click(R.id.button_start_call)
        }
        // Ann has no gems yet, so this start opens the gems store that buyGems waits for.
        callBob()
        buyGems()
        // With 300 gems, the same price-check dialog now sends a REQUEST to Bob.
        shown(DirectCallPriceCheckDialogFragment::class.java).click(R.id.button_start_call)
        val request = bob.next("REQUEST")
        val outgoing = shown(DirectCallRequestDialogFragment::class.java)
        waitUntil("outgoing") { outgoing.requireView().findViewById<View>(R.id.imageButtonDeclineOutgoingCall).isShown }
        assertEquals("Calling Bob", outgoing.text(R.id.textViewOtherUserNameLabel))
        outgoing.click(R.id.imageButtonDeclineOutgoingCall)
        // Cancelling an outgoing call reaches Bob as a DECLINE with the same direct_call_id.
        assertEquals(request["direct_call_id"], bob.next("DECLINE")["direct_call_id"])
        waitUntil("cancelled") { find(DirectCallRequestDialogFragment::class.java) == null }

        callBob()
        val callId = bob.next("REQUEST")["direct_call_id"].asLong
        // Bob accepts over the websocket, using the id from his REQUEST.
        bob.send("/ws/direct/accept", """{"direct_call_id":$callId}""")
        val call = shown(DirectCallDialogFragment::class.java)
        // The count going from 300 to 290 shows the first minute costs 10 gems.
        waitUntil("first minute paid") { call.text(R.id.textViewGemsCountToolbar) == "290" }
        call.click(R.id.imageButtonBlock)
        shown(BlockVideoUserBottomSheet::class.java).click(R.id.buttonRudeBullying)
        // Blocking from the sheet ends the call, which Bob sees as a FINISHED termination.
        assertEquals("FINISHED", bob.next("TERMINATION")["termination"].asString)
        waitUntil("call closed") { find(DirectCallDialogFragment::class.java) == null }
        (crowd + bob).forEach { it.disconnect() }
    }

    @Test
    fun `an incoming call is declined, then accepted once gems are bought, and in the call until the gems run out`() {
        val bob = other("Bob", gems = 100)
        startApp()
        // Bob's create request needs Ann's numeric user id.
        val annId = ann.call("GET", "api/v1/user/me")["id"].asLong
        fun incoming(): DirectCallRequestDialogFragment {
            bob.send("/ws/direct/create", """{"user_id":$annId}""")
            return shown(DirectCallRequestDialogFragment::class.java).also { dialog ->
                waitUntil("incoming") { dialog.requireView().findViewById<View>(R.id.imageButtonAcceptIncomingCall).isShown }
            }
        }
        incoming().click(R.id.imageButtonDeclineIncomingCall)
        bob.next("DECLINE")
        waitUntil("declined") { find(DirectCallRequestDialogFragment::class.java) == null }

        val request = incoming()
        // With no gems, accepting opens the gems warning, whose purchase button leads to the
        // store.
        request.click(R.id.imageButtonAcceptIncomingCall)
        shown(DirectCallGemsWarningDialogFragment::class.java).click(R.id.buttonPurchaseGems)
        buyGems()
        request.click(R.id.imageButtonAcceptIncomingCall)
        val call = shown(DirectCallDialogFragment::class.java)
        // The start of the call, from which the 60 s ping deadline below is counted.
        val started = System.currentTimeMillis()
        // Bob's START event carries the room id, for which the backend issues Bob a room token.
        val token = bob.call("GET", "api/v1/room/${bob.next("START")["room_id"].asString}/token")["token"].asString
        // Joins the room as Bob with a proxy listener that ignores every callback, so the call has
        // a remote participant.
        Video.connect(activity, token, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Room.Listener::class.java)) { _, _, _ -> null } as Room.Listener)
        waitUntil("first minute paid") { call.text(R.id.textViewGemsCountToolbar) == "290" }

        call.click(R.id.imageButtonLike)
        bob.next("LIKED")
        // Ann spends what the first minute left: 250 + 30 + 10 gems.
        sendGift(call, bob, "gift-diamond", page = 1)
        sendGift(call, bob, "gift-kiss", page = 0)
        sendGift(call, bob, "gift-rose", page = 0)
        assertEquals(0, gems())

        call.click(R.id.imageButtonWriteMessage)
        call.requireView().findViewById<EditText>(R.id.editTextWriteMessage).setText("Hi Bob")
        call.click(R.id.imageButtonSendMessage)
        val chat = call.requireView().findViewById<RecyclerView>(R.id.recyclerViewCallTextChat)
        // The chat list starts with its header item.
        waitUntil("message") { chat.adapter?.itemCount == 2 }

        // Without VIP, the super-like opens the subscription promo, where the short plan is chosen
        // and then bought.
        call.click(R.id.imageButtonSuperLike)
        val vip = shown(StoreSubscriptionPromoBottomSheetFragment::class.java)
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.vip.monthly")
        vip.click(R.id.containerShortPlan)
        vip.click(R.id.containerButton)
        // The backend reports premium once the subscription is recorded.
        waitUntil("VIP") { ann.call("GET", "api/v1/user/me")["premium"] != null }
        vip.dismiss()
        idle()
        // Now that Ann has VIP, the super-like reaches Bob.
        call.click(R.id.imageButtonSuperLike)
        bob.next("SUPERLIKED")
        // With Bob shown, Ann's own video is in the thumbnail, mirrored for the front camera only.
        val own = call.requireView().findViewById<VideoTextureView>(R.id.thumbnailVideoView)
        assertTrue(own.mirror)
        call.click(R.id.imageButtonSwitchCamera)
        assertFalse(own.mirror)
        call.click(R.id.imageButtonSwitchCamera)
        assertTrue(own.mirror)

        // The ping at 60 s finds the second minute unpaid: the backend ends the call and completes its room, which closes
        // the call screen, and the dashboard says why.
        val dashboard = find(DashboardContainerFragment::class.java)!!
        fun noGems() = dashboard.childFragmentManager.fragments.filterIsInstance<DirectCallGemsWarningDialogFragment>().firstOrNull()
        // The deadline is 60 s after the call started plus 15 s, or 15 s from now if setup has
        // already run past 60 s; for a start at t with now at t + 20 s, it is t + 75 s.
        val deadline = maxOf(started + 60_000, System.currentTimeMillis()) + 15_000
        // Idles every 100 ms until the warning appears; check throws once the deadline has passed.
        while (noGems() == null) {
            check(System.currentTimeMillis() < deadline) { "no NO_FUNDS termination" }
            idle()
            Thread.sleep(100)
        }
        assertEquals(activity.getString(R.string.direct_call_warning_terminated_no_gems_title), noGems()!!.text(R.id.textViewTitle))
        waitUntil("call closed") { find(DirectCallDialogFragment::class.java) == null }
        bob.disconnect()
    }
}
