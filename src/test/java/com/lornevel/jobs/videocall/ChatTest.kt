/*
 * Exercises the in-call text chat, which the app keeps in a Firebase Realtime Database node under
 * callChat/ plus the room name. Ann's sent message is looked for in that node. Bob's phone is
 * imitated by pushing entries straight into the node, and the call screen's adapter list is then
 * checked for order, sender, own-message flag and translation.
 */
package com.lornevel.jobs.videocall

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.videochat.component.CallTextChatAdapter
import com.lornevel.presentation.feature.videochat.model.CallTextChatMessageVo
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatTest : VideoCallSetup() {
    @Test
    fun `messages go both ways in the call's chat, and one in another language comes translated`() {
        val call = startCall()
        click(R.id.imageButtonWriteMessage)
        view<EditText>(R.id.editTextWriteMessage).setText("Hi Bob")
        click(R.id.imageButtonSendMessage)
        val chat = Firebase.database.reference.child("callChat/$room")
        // Each child of the chat node is read as a raw map and matched on its body field.
        waitUntil("Ann's message") { chat.get().result.children.any { (it.getValue(Any::class.java) as Map<*, *>)["body"] == "Hi Bob" } }

        // Bob's phone writes into the same chat, a millisecond apart: the chat orders by creation time.
        val english = "Hello Ann, how are you doing today? I hope that you are well."
        val german = "Hallo Ann, wie geht es dir heute? Ich hoffe, dass es dir gut geht."
        val created = System.currentTimeMillis()
        // The English entry gets created and the German one created + 1, so the German entry is
        // the newer of the two.
        listOf(english, german).forEachIndexed { i, body ->
            chat.push().setValue(mapOf("created" to created + i, "body" to body, "sender" to "bob", "senderName" to "Bob"))
        }
        val list = call.requireView().findViewById<RecyclerView>(R.id.recyclerViewCallTextChat)
        fun messages() = (list.adapter as CallTextChatAdapter).currentList.filterIsInstance<CallTextChatMessageVo>()
        waitUntil("Bob's messages") { messages().size == 3 }
        // The expected list is newest first: German, then English, then Ann's earlier message.
        // Only the German body carries a translated second field, "[EN] " plus the text. The last
        // field is true only for Ann's own message.
        assertEquals(
            listOf(
                CallTextChatMessageVo(german, "[EN] $german", "Bob", false),
                CallTextChatMessageVo(english, null, "Bob", false),
                CallTextChatMessageVo("Hi Bob", null, "Ann", true),
            ),
            messages(),
        )
    }
}
