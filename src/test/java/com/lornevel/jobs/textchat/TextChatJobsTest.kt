/*
 * Exercises the Messages tab end to end: the app's user is signed in through the backend, other
 * users are BackendClient instances, and their messages are written straight into the Realtime
 * Database in the shape the app reads. Every test first calls ann(), which sets the me uid that
 * keys the database paths, and then start() to launch and open the tab. Helpers wait through
 * waitFor, which advances the main looper 50 ms per pass. Assertions read both the UI and the
 * database under matches, conversations, userConversations and pushPreferences.
 */
package com.lornevel.jobs.textchat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PlayStoreStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lornevel.app.AppTest
import com.lornevel.app.BackendClient
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.common.dialog.ConfirmDialogFragment
import com.lornevel.presentation.feature.gift.view.PickGiftBottomSheet
import com.lornevel.presentation.feature.store.view.StoreGemsBottomSheetFragment
import com.lornevel.presentation.feature.store.view.StoreSubscriptionPromoBottomSheetFragment
import com.lornevel.presentation.feature.textchat.view.PurchaseDirectMessagesBottomSheet
import com.lornevel.presentation.feature.textchat.view.TextChatConversationFragment
import com.lornevel.presentation.feature.textchat.view.TextChatOverviewFragment
import com.lornevel.presentation.feature.videochat.view.direct.DirectCallPriceCheckDialogFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The text chat jobs from the app's start: the app's user (Ann) and other users' phones (BackendClient, and their
 * writes into the Realtime Database as the app's code makes them on a phone).
 */
class TextChatJobsTest : AppTest() {

    /**
     * Set by start(); shown, back and the other activity-based helpers must not run before it.
     */
    private lateinit var activity: OmggActivity
    /**
     * The app user's backend uid, set by ann(); it keys the database paths and recreates that
     * user's token in match and backendMe.
     */
    private lateinit var me: String
    /**
     * A getter, so each use takes the root reference of the default Firebase database again.
     */
    private val db get() = Firebase.database.reference

    @Test
    fun `overview shows matches, blurred past five for a non-VIP, and conversations, both open a conversation`() {
        ann()
        start()
        val overview = shown<TextChatOverviewFragment>()
        assertFalse(overview.view<View>(R.id.containerScrollingContent).isShown)
        assertTrue(overview.view<View>(R.id.containerNoMatchesScreen).isShown)
        overview.view<View>(R.id.buttonGoToExplore).performClick()
        settle()
        // The empty screen's button switches the bottom navigation to the video dashboard, after
        // which the test goes back to the Messages tab.
        assertEquals(R.id.fragmentDashboardVideo, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
            .selectedItemId)
        activity.findViewById<View>(R.id.fragmentDashboardTextChat).performClick()

        // Six users are matched in order, and the list shows the newest first, so the last one
        // matched is row 0 and the first is row 5.
        val users = listOf("bob", "carl", "dan", "eve", "fay", "gus").map { user(it) }
        users.forEach { match(it) }
        val matches = shown<TextChatOverviewFragment>().view<RecyclerView>(R.id.recyclerViewRecentMatches)
        // A name counts only when shown, so a blurred row yields null; rows 0 to 5 cover all six
        // matches.
        fun names() = (0..5).map { row(matches, it).findViewById<TextView>(R.id.textViewUserName).takeIf { it.isShown }?.text?.toString() }
        waitUntil("newest five named, the sixth blurred") { names() == listOf("gus", "fay", "eve", "dan", "carl", null) }
        // Tapping the blurred sixth match offers VIP instead of opening a conversation.
        row(matches, 5).performClick()
        dismiss(shown<StoreSubscriptionPromoBottomSheetFragment>())

        row(matches, 0).performClick()
        assertEquals("gus", shown<TextChatConversationFragment>().view<TextView>(R.id.textViewUserName).text)
        // Opening the match creates the conversation in the database, and its id is awaited from
        // the user's conversation list.
        val cid = waitFor { conversations().firstOrNull() }
        assertEquals(mapOf("createdBy" to me, "otherMembers" to listOf("gus")), read("conversations/$cid/members"))
        back()
        // A message written by the other side after the screen is left must reach the overview as
        // preview, unread dot and time.
        write("gus", cid, "Hi Ann")
        val conversations = shown<TextChatOverviewFragment>().view<RecyclerView>(R.id.recyclerViewConversations)
        val row = row(conversations, 0)
        assertEquals("Hi Ann", row.findViewById<TextView>(R.id.textViewLastMessagePreview).text)
        assertTrue(row.findViewById<View>(R.id.viewUnreadMessagePoint).isShown)
        assertTrue(row.findViewById<TextView>(R.id.textViewLastMessageTime).text.isNotEmpty())

        row.performClick()
        assertEquals(listOf("Hi Ann"), messages(shown()))
        back()
        val read = row(shown<TextChatOverviewFragment>().view(R.id.recyclerViewConversations), 0)
        // After the conversation has been read, the unread dot must be gone, and no second
        // conversation may have been created.
        assertFalse(read.findViewById<View>(R.id.viewUnreadMessagePoint).isShown)
        assertEquals(listOf(cid), conversations())
    }

    @Test
    fun `direct messages are bought with gems, too few open the gems sheet, or VIP is offered`() {
        ann()
        start()
        val overview = shown<TextChatOverviewFragment>()
        overview.view<View>(R.id.containerDirectMessagesCount).performClick()
        val sheet = shown<PurchaseDirectMessagesBottomSheet>()
        // The VIP option opens the promo sheet, which is dismissed to get back to the direct
        // messages sheet.
        sheet.view<View>(R.id.containerButtonPurchaseVip).performClick()
        dismiss(shown<StoreSubscriptionPromoBottomSheetFragment>())

        // With zero gems, the gems option opens the gems sheet instead of buying.
        sheet.view<View>(R.id.containerButtonPurchaseForGems).performClick()
        val gems = shown<StoreGemsBottomSheetFragment>()
        // Queues the 550-gem product, so product 2 credits 550 gems.
        PlayStoreStandIn.queuePurchase("com.lornevel.omgg.gems.550")
        gems.view<View>(R.id.gemsStoreItemProduct2).performClick()
        waitFor { gems.view<TextView>(R.id.textViewAvailableGemCount).text.toString().takeIf { it == "550" } }
        dismiss(gems)
        // Worked numbers: 550 gems buy the 10 direct messages and leave 50, so the price is 500
        // gems; the sheet closes itself on success.
        sheet.view<View>(R.id.containerButtonPurchaseForGems).performClick()
        waitFor { !sheet.isAdded }
        assertEquals("10", overview.view<TextView>(R.id.textViewDirectMessageAvailableCount).text)
        assertEquals(50, backendMe()["gems"].asInt)
    }

    @Test
    fun `the hello shortcut, a text and a gift are sent, the first paying with a direct message, replies arrive`() {
        // 560 gems: 500 go to the direct messages bought below, and the gift later leaves 50, so
        // the gift costs 10.
        ann(gems = 560)
        match(user("bob"))
        start()
        openMatch()
        val chat = shown<TextChatConversationFragment>()
        val hello = chat.view<View>(R.id.buttonSendHello)
        // Without direct messages, the first hello opens the purchase sheet; only the second tap
        // sends it.
        hello.performClick()
        val sheet = shown<PurchaseDirectMessagesBottomSheet>()
        sheet.view<View>(R.id.containerButtonPurchaseForGems).performClick()
        waitFor { !sheet.isAdded }
        hello.performClick()
        waitFor { messages(chat).takeIf { it.size == 1 } }
        val cid = conversations().single()
        // The first message of the conversation is paid with a direct message, which marks the
        // conversation payed in the database; the hello button then hides.
        waitFor { read("conversations/$cid/payed") == true }
        assertFalse(hello.isShown)

        chat.view<EditText>(R.id.editTextWriteMessage).setText("Hi Bob")
        chat.view<View>(R.id.imageButtonSendMessage).performClick()
        waitFor { messages(chat).takeIf { it.size == 2 } }
        assertEquals("", chat.view<EditText>(R.id.editTextWriteMessage).text.toString())
        chat.view<View>(R.id.imageButtonSendGift).performClick()
        waitFor { shown<PickGiftBottomSheet>().requireView().findViewById<View?>(R.id.giftItem1) }.performClick()
        waitFor { row(chat.view(R.id.recyclerViewConversation), 1).findViewById<View>(R.id.imageViewGiftIcon) }
        // The gift's charge is awaited on the backend before the reply is written.
        waitFor { backendMe()["gems"].asInt == 50 }
        write("bob", cid, "Hi Ann")
        waitFor { messages(chat).takeIf { it.size == 3 } }
        // Newest first: the reply, then the text, then the hello; the gift row has no text and is
        // left out.
        assertEquals(listOf("Hi Ann", "Hi Bob", "Hello!"), messages(chat))
        // Ten direct messages bought and one spent on the first message leave 9, so the later text
        // and gift used none.
        assertEquals(9, backendMe()["dms"].asInt)
    }

    @Test
    fun `a VIP's message uses no direct message`() {
        val vip = "com.lornevel.omgg.vip.monthly"
        // The VIP purchase is verified directly on the backend before the app starts, and the
        // billing queue is reset afterwards.
        val token = PlayStoreStandIn.queuePurchase(vip)
        ann().call("POST", "api/v1/premium/android/transaction/subscription", """{"token":"$token","subscription_id":"$vip"}""")
        PlayStoreStandIn.reset()
        match(user("bob"))
        start()
        openMatch()
        val chat = shown<TextChatConversationFragment>()
        chat.view<EditText>(R.id.editTextWriteMessage).setText("Hi Bob")
        chat.view<View>(R.id.imageButtonSendMessage).performClick()
        val cid = conversations().single()
        waitFor { read("conversations/$cid/payed") == true }
        // The conversation is marked payed, yet the direct message count stays at 10.
        assertEquals(10, backendMe()["dms"].asInt)
    }

    @Test
    fun `a received message in another language is translated`() {
        ann()
        start()
        val bob = user("bob")
        match(bob)
        openMatch()
        val cid = conversations().single()
        write("bob", cid, "Ich freue mich sehr, dich heute Abend endlich kennenzulernen.")
        val chat = shown<TextChatConversationFragment>()
        // Looked up again on each use, since RecyclerView rows are recycled as the list updates.
        val received = { row(chat.view(R.id.recyclerViewConversation), 1) }
        waitFor { received().findViewById<View>(R.id.imageButtonTranslateMessage).takeIf { it.isShown } }.performClick()
        val translated = received().findViewById<TextView>(R.id.textViewTranslatedTextMessage)
        waitFor { translated.isShown }
        // The translation shown is the original text prefixed with [EN].
        assertEquals("[EN] Ich freue mich sehr, dich heute Abend endlich kennenzulernen.", translated.text)
    }

    @Test
    fun `a conversation is muted and unmuted, blocked and deleted after confirming`() {
        ann()
        start()
        // Two users are matched in turn, so the first recent match opened is the second one's, the
        // newest.
        listOf("bob", "carl").forEach { match(user(it)) }
        openMatch()
        val cid = conversations().single()
        val chat = shown<TextChatConversationFragment>()
        // Toggling mute writes isMuted under pushPreferences for this user and conversation, and
        // the menu title follows the state.
        menu(chat, R.id.menuConversationNotification)
        waitFor { read("pushPreferences/$me/$cid/isMuted") == true }
        assertEquals("Notifications: off", chat.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuConversationNotification)
            .title)
        menu(chat, R.id.menuConversationNotification)
        waitFor { read("pushPreferences/$me/$cid/isMuted") == false }

        menu(chat, R.id.menuConversationBlock)
        shown<ConfirmDialogFragment>().view<View>(R.id.buttonConfirm).performClick()
        shown<TextChatOverviewFragment>()
        // Blocking moves the conversation id into the blocked list and out of the user's
        // conversations.
        assertEquals(listOf(cid), read("userConversations/$me/blocked"))
        assertEquals(emptyList<String>(), conversations())
        write("carl", cid, "Still there?")
        // A message from the blocked side must not bring the conversation back; about a second of
        // looper time and real time passes before the empty list is checked.
        repeat(20) { settle(); Thread.sleep(50) }
        assertEquals(0, shown<TextChatOverviewFragment>().view<RecyclerView>(R.id.recyclerViewConversations).adapter!!.itemCount)

        // The first matched user's match, still without a conversation, sits at index 1.
        openMatch(1)
        val other = waitFor { conversations().singleOrNull() }
        menu(shown<TextChatConversationFragment>(), R.id.menuConversationDelete)
        shown<ConfirmDialogFragment>().view<View>(R.id.buttonConfirm).performClick()
        shown<TextChatOverviewFragment>()
        // The deleted entry holds this conversation's id, and the list of conversations is empty
        // again.
        assertEquals(other, read("userConversations/$me/deleted"))
        assertEquals(emptyList<String>(), conversations())
    }

    @Test
    fun `a call from the conversation goes through the price dialog, or at once when it is free`() {
        // 10 gems: exactly the call price asserted below for the first matched user.
        ann(gems = 10)
        val bob = user("bob").also { match(it) }
        val carl = user("carl").also { match(it) }
        // A call price of 0 for the second user makes that call start without the price dialog.
        db.child("users/carl").updateChildren(mapOf("callPrice" to 0))
        // Each user listens on its direct queue keyed by backend id, so call requests from the app
        // reach it.
        listOf(bob, carl).forEach { it.connect("/queue/direct-${it.call("GET", "api/v1/user/me")["id"].asLong}") }
        start()

        // Index 1 is the first user matched and index 0 the second, since matches are listed
        // newest first.
        openMatch(1)
        menu(shown<TextChatConversationFragment>(), R.id.menuDirectCall)
        val price = shown<DirectCallPriceCheckDialogFragment>()
        // Only the first run of digits in the price tag is compared, whatever text surrounds it.
        assertEquals("10", Regex("\\d+").find(price.view<TextView>(R.id.textViewCallPriceTag).text)!!.value)
        price.view<View>(R.id.button_start_call).performClick()
        val call = bob.next("REQUEST")
        // The callee declines with the direct_call_id from the request, ending the call before the
        // test moves on.
        bob.send("/ws/direct/decline", """{"direct_call_id":${call["direct_call_id"]}}""")
        back()

        openMatch(0)
        settle()
        menu(shown<TextChatConversationFragment>(), R.id.menuDirectCall)
        // No dialog was opened here: the request reaches the free user straight from the menu
        // action and names the caller.
        assertEquals("Ann", carl.next("REQUEST")["requester"].asJsonObject["name"].asString)
    }

    // Helpers -----------------------------------------------------------------------------------------------------

    /** Ann, the app's user, signed in with [gems] (an ad reward through her other phone). */
    private fun ann(gems: Int = 0) = signIn().also {
        // Stores the uid before any other helper needs it; the gems come from an ad reward, so
        // ann(gems = 560) yields the 560 that later checks assume.
        me = it.call("GET", "api/v1/user/me")["uid"].asString
        if (gems > 0) it.call("PUT", "api/v1/ads/reward", """{"gems":$gems}""")
    }

    /** The app started as the launcher does, for the signed-in user with permissions granted, on the Messages tab. */
    private fun start() {
        grantPermissions()
        activity = launch().get()
        // The navigation item is awaited before the click, since the activity lays out over
        // several looper passes.
        waitFor { activity.findViewById<View>(R.id.fragmentDashboardTextChat) }.performClick()
        settle()
    }

    /** Another user's phone, with a complete profile. */
    private fun user(uid: String) =
        BackendClient(backendUrl, BackendClient.tokenFor(uid)).also { it.register(name = uid, gender = "MALE") }

    /**
     * A fresh client with the app user's token reads the current gems and direct message count
     * from the backend.
     */
    private fun backendMe() = BackendClient(backendUrl, BackendClient.tokenFor(me)).call("GET", "api/v1/user/me")

    /** Ann and [other] like each other over STOMP, as in a call; the backend writes both users' matches/{uid}. */
    private fun match(other: BackendClient) {
        // The app user likes through a separate client and connection, not the app's own session.
        val ann = BackendClient(backendUrl, BackendClient.tokenFor(me))
        // The match count before liking, so the wait below ends on the new match even when others
        // already exist.
        val count = (read("matches/$me") as? Map<*, *>)?.size ?: 0
        // Each side likes the other over its own connection.
        listOf(ann to other, other to ann).forEach { (a, b) ->
            a.connect()
            a.send("/ws/direct/like", """{"user_id":${b.call("GET", "api/v1/user/me")["id"].asLong}}""")
        }
        // Waits for more entries under matches/{me}, treating a missing node as zero.
        waitFor { (read("matches/$me") as? Map<*, *>)?.takeIf { it.size > count } }
        listOf(ann, other).forEach { it.disconnect() }
    }

    /** What [from]'s phone writes when it sends a text message in the conversation. */
    private fun write(from: String, cid: String, text: String) {
        // One timestamp for both writes, so the message and the conversation's last-message fields
        // agree.
        val now = System.currentTimeMillis()
        // push() files the message under a generated key in messages/{cid}; the conversation's
        // last-message fields follow in a second write.
        db.child("messages/$cid").push()
            .setValue(mapOf("created" to now, "type" to "message", "sender" to from, "body" to text))
        db.child("conversations/$cid").updateChildren(mapOf(
            "lastMessage" to text, "lastMessageTimestamp" to now, "lastMessageSender" to from, "lastMessageType" to "message",
        ))
    }

    /** Opens the conversation with a recent match that has none yet; it is there once it offers to say hello. */
    private fun openMatch(index: Int = 0) {
        // The index picks among recent matches, newest first.
        row(shown<TextChatOverviewFragment>().view(R.id.recyclerViewRecentMatches), index).performClick()
        // The hello button shows once the screen has loaded a conversation without messages.
        waitFor { shown<TextChatConversationFragment>().view<View>(R.id.buttonSendHello).isShown }
    }

    /**
     * Reads userConversations/{me}/conversations as a list of ids; missing or non-list data gives
     * an empty list.
     */
    private fun conversations() = (read("userConversations/$me/conversations") as? List<*>).orEmpty().filterIsInstance<String>()

    /** The texts the conversation shows, newest first. */
    private fun messages(chat: TextChatConversationFragment): List<String> {
        val list = chat.view<RecyclerView>(R.id.recyclerViewConversation)
        // Children are sorted by adapter position, since child order need not follow it, and rows
        // without a text message view, such as gifts, are skipped.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .mapNotNull { it.findViewById<TextView>(R.id.textViewTextMessage)?.text?.toString() }
    }

    private fun menu(fragment: Fragment, id: Int) {
        // Settling before and after lets the toolbar menu be ready first and the action's effects
        // run afterwards.
        settle()
        fragment.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        settle()
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    private fun dismiss(dialog: DialogFragment) {
        dialog.dismiss()
        settle()
    }

    /**
     * getValue(Any::class.java) returns the plain value at the path: a Map, List, String, number
     * or Boolean, or null when nothing is there.
     */
    private fun read(path: String) = db.child(path).get().result.getValue(Any::class.java)

    private fun <V : View> Fragment.view(id: Int): V = requireView().findViewById(id)

    /** The list's row at [position], scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View = waitFor {
        // Scrolls first so the holder for the position gets laid out; until then the lookup is
        // null and waitFor retries.
        list.scrollToPosition(position)
        list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** The shown (resumed) fragment of the type, once there is one. */
    private inline fun <reified T : Fragment> shown(): T =
        waitFor { fragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isResumed } }

    /**
     * Flattens the fragment tree depth-first, each fragment before its children, so shown() can
     * pick the last resumed one of a type.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Lets the main looper run (and its clock move, for layout and animations) until [value] is there. */
    private fun <T> waitFor(value: () -> T?): T {
        // Ten seconds of wall-clock time from the first pass.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            settle()
            // A false result counts as not yet, so a Boolean condition returns true once it holds,
            // and any other non-null value is returned as it is.
            value()?.takeIf { it != false }?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Advances the paused main looper's clock by 50 ms and runs what falls due, so layout,
     * animations and posted callbacks move on.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
}
