/*
 * Runs under Robolectric with a plain Application and checks how the Firebase Realtime Database
 * and Auth calls behave there: when value listeners fire, how DTO classes map to stored data and
 * back, how slash-path updates, push keys, server timestamps and child ordering work, and how
 * email sign-in and ID tokens act. Task results are read right after each call, so those tasks
 * must already be complete; only listener callbacks wait for the main looper.
 */
package com.google.firebase

import android.app.Application
import android.os.Looper
import android.util.Base64
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseStandInsTest {

    /**
     * Stored under its name, as the last check of the first test expects.
     */
    enum class MessageType { MESSAGE, GIFT }

    class MembersDto {
        lateinit var createdBy: String
        var otherMembers: List<String> = emptyList()
    }

    /** Shaped like the app's conversation DTOs. */
    @IgnoreExtraProperties
    class ConversationDto {
        var created: Long = 0
        lateinit var id: String
        lateinit var members: MembersDto
        var lastMessageTimestamp: Long? = null
        var lastMessageType: MessageType? = null
        var rating: Double = 0.0

        /**
         * A public field rather than a getter and setter; the round trip must still bring it back
         * true.
         */
        @JvmField
        var isMuted: Boolean = false

        /**
         * Excluded, so no title child is written, as the first test checks.
         */
        @Exclude
        fun getTitle(): String = "Conversation $id"
    }

    private fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun valueListenerHearsEachChangeOnTheMainLooperAndDtosMapBothWays() {
        val reference = Firebase.database.reference.child("conversations/c1")
        val heard = mutableListOf<ConversationDto?>()
        reference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                heard += snapshot.getValue(ConversationDto::class.java)
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        // Nothing is heard until the main looper runs, as the next assertion checks.
        reference.setValue(ConversationDto().apply {
            id = "c1"
            members = MembersDto().apply { createdBy = "u1"; otherMembers = listOf("u2") }
            lastMessageType = MessageType.GIFT
            rating = 4.5
            isMuted = true
        })
        assertTrue(heard.isEmpty())
        idleMainLooper()
        // Replaces the nested list, sets the timestamp and adds a child the DTO ignores.
        reference.updateChildren(mapOf("lastMessageTimestamp" to 7L, "members/otherMembers" to listOf("u2", "u3"), "unknown" to 1))
        // Writes the same value again; the count of three below means a write that changes nothing
        // fires no callback.
        reference.updateChildren(mapOf("lastMessageTimestamp" to 7L))
        idleMainLooper()

        assertEquals(3, heard.size)
        // Trace: null for the empty location when the listener attaches, then the object after
        // setValue, then the first update.
        assertNull(heard[0])
        val conversation = heard[2]!!
        assertEquals("c1", conversation.id)
        assertEquals("u1", conversation.members.createdBy)
        assertEquals(listOf("u2", "u3"), conversation.members.otherMembers)
        assertEquals(7L, conversation.lastMessageTimestamp)
        assertEquals(MessageType.GIFT, conversation.lastMessageType)
        assertEquals(4.5, conversation.rating, 0.0)
        assertTrue(conversation.isMuted)
        assertFalse(reference.child("title").get().result.children.any())
        assertEquals("GIFT", reference.child("lastMessageType").get().result.getValue(String::class.java))
    }

    @Test
    fun writesFollowTheDatabaseRules() {
        val root = Firebase.database.reference
        // Slash-path keys replace what is at each path and leave its siblings.
        root.updateChildren(mapOf("userConversations/u1" to mapOf("created" to 1L, "conversations" to listOf("a", "b"))))
        // u1 keeps created 1 and its list becomes c; u2 gains created 2.
        root.child("userConversations").updateChildren(mapOf("u1/conversations" to listOf("c"), "u2/created" to 2L))
        val u1 = root.child("userConversations/u1").get().result.getValue(Map::class.java)
        assertEquals(mapOf("created" to 1L, "conversations" to listOf("c")), u1)
        assertEquals(2L, root.child("userConversations/u2/created").get().result.getValue(Long::class.java))

        // Push keys are unique and sort in the order they were made.
        val messages = root.child("messages/c1")
        // Equals its own distinct, sorted copy only if no key repeats and creation order matches
        // string order.
        val keys = (1..200).map { messages.push().key!! }
        assertEquals(keys.distinct().sorted(), keys)

        // TIMESTAMP stores the time of the write; orderByChild orders children by that child.
        val before = System.currentTimeMillis()
        // The TIMESTAMP placeholder is stored as the write time in milliseconds.
        messages.child(keys[0]).setValue(mapOf("created" to ServerValue.TIMESTAMP))
        messages.child(keys[1]).setValue(mapOf("created" to 5L))
        val created = messages.child("${keys[0]}/created").get().result.getValue(Long::class.java)!!
        assertTrue(created in before..System.currentTimeMillis())
        // 5 sorts before any current time in milliseconds, so keys[1] comes first.
        assertEquals(listOf(keys[1], keys[0]), messages.orderByChild("created").get().result.children.map { it.key })
    }

    @Test
    fun emailSignInRefusesAWrongPasswordAndTheIdTokenNamesTheUid() {
        val auth = Firebase.auth
        // This first sign-in succeeds for the address and gives the uid that the later token must
        // name.
        val uid = auth.signInWithEmailAndPassword("ann@example.com", "secret").result.user!!.uid
        auth.signOut()
        // A wrong password fails and leaves nobody signed in.
        assertFalse(auth.signInWithEmailAndPassword("ann@example.com", "wrong").isSuccessful)
        assertNull(auth.currentUser)

        // Its task is not read; the next line relies on it having completed.
        auth.signInWithEmailAndPassword("ann@example.com", "secret")
        val token = auth.currentUser!!.getIdToken(true).result.token!!
        // The ID token is a JWT; its middle part is the base64url JSON payload.
        val payload = String(Base64.decode(token.split('.')[1], Base64.URL_SAFE))
        assertEquals(uid, auth.currentUser!!.uid)
        // The payload is the failure message, so a mismatch shows what the token held.
        assertTrue(payload, payload.contains("\"user_id\":\"$uid\""))
    }
}
