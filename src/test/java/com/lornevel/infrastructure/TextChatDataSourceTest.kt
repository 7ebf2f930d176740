/*
 * Runs TextChatDataSourceImpl under Robolectric against the Firebase Realtime Database, with users
 * seeded under users/ and a FakeUserRepository as the logged user "me". Each test writes matches,
 * conversations or messages, then collects a flow through latest, which idles the main looper
 * until the collected value meets a condition or about five seconds pass. The tests cover matches,
 * the conversation overview with previews and read state, the online flag across connection drops,
 * and how messages map to chat items.
 */
package com.lornevel.infrastructure

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePushTokenUseCase
import com.lornevel.infrastructure.feature.textchat.source.TextChatDataSourceImpl
import com.lornevel.infrastructure.feature.textchat.storage.TextChatStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextChatDataSourceTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = Firebase.database.reference
    private val users = FakeUserRepository(loggedUser(uid = "me"))
    private lateinit var textChat: TextChatDataSourceImpl

    @Before
    fun setUp() {
        // Puts the application into Koin as the Context; tearDown stops Koin because startKoin
        // fails while a Koin context is already running.
        startKoin { modules(module { single<Context> { context } }) }
        // Only these three ids have profiles, so a match with any other id, such as ghost below,
        // has no user to show; ann carries the avatar, premium flag and call price that the
        // matches test reads back.
        db.child("users").setValue(mapOf(
            "me" to mapOf("name" to "Me", "gender" to "FEMALE"),
            "ann" to mapOf("name" to "Ann", "gender" to "FEMALE", "avatar" to "avatars/ab12.jpg", "premium" to true, "callPrice" to 30),
            "bob" to mapOf("name" to "Bob", "gender" to "MALE"),
        ))
        textChat = TextChatDataSourceImpl(
            ObserveLoggedUserDetailUseCase(users.repository),
            TextChatStorage(context),
            UpdatePushTokenUseCase(users.repository),
        )
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The flow's latest value once it meets [done], running the database's listeners meanwhile. */
    private fun <T> Flow<T>.latest(done: (T) -> Boolean): T {
        // The collector runs on an IO thread while this thread reads the value, hence the atomic
        // reference.
        val latest = AtomicReference<T>()
        val job = CoroutineScope(Dispatchers.IO).launch { collect { latest.set(it) } }
        try {
            repeat(500) {
                // Database listeners run on the paused main looper, so nothing arrives unless it
                // is idled here; 500 rounds of about 10 ms give roughly five seconds.
                shadowOf(Looper.getMainLooper()).idle()
                latest.get()?.let { if (done(it)) return it }
                Thread.sleep(10)
            }
            fail("last value: ${latest.get()}")
            // fail is a Java void method, so this throw lets the function type-check without a
            // value to return.
            throw AssertionError()
        } finally {
            // Stops the collection so it does not outlive the call; each call to latest starts a
            // new collection of the flow.
            job.cancel()
        }
    }

    private fun message(created: Long, type: String, sender: String, body: String) =
        mapOf("created" to created, "type" to type, "sender" to sender, "body" to body)

    @Test
    fun `matches keep the newest per user who has a profile, with the like sent`() {
        // Ann has two entries, LIKED at 1 and KISSED at 3, and only the one created at 3 is
        // expected to remain; ghost has no entry under users.
        db.child("matches/me").setValue(mapOf(
            "a" to mapOf("created" to 1L, "id" to "ann", "type" to "LIKED", "counterType" to "LIKED"),
            "b" to mapOf("created" to 2L, "id" to "bob", "type" to "LIKED", "counterType" to "LIKED"),
            "c" to mapOf("created" to 3L, "id" to "ann", "type" to "KISSED", "counterType" to "LIKED"),
            "d" to mapOf("created" to 4L, "id" to "ghost", "type" to "LIKED", "counterType" to "LIKED"),
        ))
        val matches = runBlocking { textChat.observeUserMatches() }.latest { it.size == 2 }

        assertEquals(listOf("ann", "bob"), matches.map { it.chatUser.userDbId })
        val ann = matches[0]
        // Ann's kept entry is the KISSED one, so it counts as a super-like sent rather than a
        // like, dated 3 ms.
        assertEquals(listOf(false, true, Date(3)), listOf(ann.likeSent, ann.superLikeSent, ann.created))
        assertEquals(listOf(true, false), listOf(matches[1].likeSent, matches[1].superLikeSent))
        // The avatar path avatars/ab12.jpg comes back as the uuid ab12, and callPrice 30 as the
        // call price in gems.
        assertEquals(listOf(true, 30, "ab12"), listOf(ann.chatUser.isPremium, ann.chatUser.callPriceGems, ann.chatUser.avatar?.fileUuid?.uuid))
    }

    @Test
    fun `conversations are listed newest first with a preview, and read once their messages are seen`() {
        fun conversation(id: String, createdBy: String, other: String, last: String?, type: String?, at: Long?, sender: String?) =
            mapOf("created" to 1L, "id" to id, "members" to mapOf("createdBy" to createdBy, "otherMembers" to listOf(other)),
                "lastMessage" to last, "lastMessageType" to type, "lastMessageTimestamp" to at, "lastMessageSender" to sender, "payed" to false)
        // c4 has no last message and is expected to be left out; the others are ordered by
        // lastMessageTimestamp (7000, 6000, 5000), and the partner is whichever member is not me.
        db.child("conversations").setValue(mapOf(
            "c1" to conversation("c1", "me", "ann", "see you", "message", 5000L, "ann"),
            "c2" to conversation("c2", "bob", "me", "gift-1", "gift", 7000L, "me"),
            "c3" to conversation("c3", "me", "bob", """{"termination":"TIMED_OUT","direct_call_id":1,"duration":0}""", "call", 6000L, "bob"),
            "c4" to conversation("c4", "me", "ann", null, null, null, null),
        ))
        db.child("messages/c1").setValue(mapOf(
            "m1" to message(1000, "message", "me", "hi"),
            "m2" to message(5000, "message", "ann", "see you"),
        ))
        db.child("userConversations/me").setValue(mapOf("created" to 1L, "conversations" to listOf("c1", "c2", "c3", "c4")))

        val overview = runBlocking { textChat.observeConversationOverviewList() }
        val listed = overview.latest { list -> list.size == 3 && list.all { it.withUser != null } }
        assertEquals(listOf("c2", "c3", "c1"), listed.map(ConversationOverview::conversationId))
        assertEquals(listOf("bob", "bob", "ann"), listed.map { it.withUser?.userDbId })
        // Gift and call messages get string resources as previews, here a gift and a TIMED_OUT
        // call shown as missed, while a plain message shows its body.
        assertEquals(
            listOf(
                context.getString(R.string.conversations_last_message_sent_a_gift),
                context.getString(R.string.conversations_last_message_missed_call),
                "see you",
            ),
            listed.map(ConversationOverview::lastMessage)
        )
        // c2's last message was sent by me, so it counts as read; c3 and c1 end with messages from
        // others.
        assertEquals(listOf(true, false, false), listed.map(ConversationOverview::isLastMessageRead))

        // Observing c1's two messages marks them seen, after which the overview, collected anew,
        // must report c1 as read.
        runBlocking { textChat.observeConversationItems("c1") }.latest { it.size == 2 }
        overview.latest { list -> list.find { it.conversationId == "c1" }?.isLastMessageRead == true }
    }

    @Test
    fun `the user is marked offline each time the connection drops, and online again once back`() {
        fun online() = db.child("users/me/isOnline").get().result.getValue(Any::class.java)
        // Two rounds show the flag is reset on every drop, not only the first; round two needs it
        // back at true after goOffline before it drops again.
        repeat(2) { drop ->
            repeat(500) { if (online() != true) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            assertEquals("online before drop $drop", true, online())
            Firebase.database.goOffline()
            assertEquals("offline after drop $drop", false, online())
        }
    }

    @Test
    fun `messages become sent, received, gift and call items`() {
        // Sender me makes a sent item and any other sender a received one; call bodies are JSON
        // whose duration goes into the call item, and the type wink maps to UnknownItem.
        db.child("messages/c1").setValue(mapOf(
            "m1" to message(1000, "message", "me", "hi"),
            "m2" to message(2000, "message", "ann", "hey"),
            "m3" to message(3000, "gift", "ann", "gift-1"),
            "m4" to message(4000, "call", "me", """{"termination":"FINISHED","direct_call_id":5,"duration":125}"""),
            "m5" to message(5000, "call", "ann", """{"termination":"FINISHED","direct_call_id":6,"duration":30}"""),
            "m6" to message(6000, "wink", "ann", ""),
        ))
        val items = runBlocking { textChat.observeConversationItems("c1") }.latest { it.size == 6 }
        // IncomingCall takes the date first and the duration second, the reverse of OutgoingCall.
        assertEquals(
            listOf(
                TextChatItem.TextMessage.SentMessage("hi", Date(1000)),
                TextChatItem.TextMessage.ReceivedMessage("hey", Date(2000)),
                TextChatItem.GiftMessage.ReceivedGift("gift-1", Date(3000)),
                TextChatItem.CallMessage.OutgoingCall(125, Date(4000)),
                TextChatItem.CallMessage.IncomingCall(Date(5000), 30),
                TextChatItem.UnknownItem(Date(6000)),
            ),
            items
        )
    }
}
