/*
 * Keeps a live, translated list of text messages for one call room, stored in Firebase Realtime
 * Database under callChat/<roomId>. observeTextMessages attaches one shared ChildEventListener to
 * the room after clearLastListener has detached and deleted the previous room. Each added child is
 * decoded, translated unless the logged-in user sent it, and merged into a shared
 * MutableStateFlow, which the returned flow emits newest first. sendTextMessage pushes a new child
 * under the same path, so while that room is observed the listener delivers it like any other
 * message.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lornevel.data.feature.textchat.source.CallTextChatDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.textchat.model.call.CallTextMessage
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.usecase.TranslateTextUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.infrastructure.feature.textchat.mapper.CallTextMessageMapper
import com.lornevel.infrastructure.feature.textchat.model.CallTextMessageDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.CoroutineContext

internal class CallTextChatDataSourceImpl(
    private val loggedUserDetail: GetLoggedUserDetailUseCase,
    private val translateText: TranslateTextUseCase,
) : CallTextChatDataSource, CoroutineScope {

    private val job = SupervisorJob()

    /**
     * Coroutines launched from the listener share one SupervisorJob, so one failing does not
     * cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Room the listener is attached to; clearLastListener reads it to know which node to detach
     * and delete.
     */
    private var lastRoomId: String? = null

    private val databaseReference by lazy { Firebase.database.reference }

    /**
     * Kept in ascending created order and emptied whenever the observed room changes.
     */
    private val messageStateFlow = MutableStateFlow(listOf<CallTextMessage>())

    /**
     * One instance serves every room, so removeEventListener only works because this same object
     * was added.
     */
    private val addEventListener = object : ChildEventListener {
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            launch {
                // If the user lookup fails, the message is dropped and never shown.
                val response = loggedUserDetail.invoke()
                if (response is Result.Success) {
                    val user = response.data
                    // A snapshot that yields no DTO is skipped.
                    val messageDto = snapshot.getValue(CallTextMessageDto::class.java) ?: return@launch
                    val newMessages = mutableListOf<CallTextMessage>()
                    // The user's own messages stay untranslated; other messages fall back to the
                    // original body when translation returns an error.
                    if (user.uid == messageDto.sender) {
                        newMessages.add(CallTextMessageMapper.mapCallTextMessageDtoToDo(messageDto))
                    }
                    else {
                        val translated = translateText.invoke(TranslateTextUseCase.Params(TextTranslationData(messageDto.body)))
                        if (translated is Result.Success) {
                            newMessages.add(CallTextMessageMapper.mapCallTextMessageDtoToDo(messageDto, translated.data.translatedText))
                        }
                        if (translated is Result.Error) {
                            newMessages.add(CallTextMessageMapper.mapCallTextMessageDtoToDo(messageDto))
                        }
                    }
                    // Translations take different times, so coroutines can finish out of order;
                    // the list is read only now and updated atomically, so messages arriving
                    // together are all kept, and sorting by creation time puts it back in
                    // chronological order.
                    messageStateFlow.update { messages -> (messages + newMessages).sortedBy { it.created } }
                }
            }
        }

        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onChildRemoved(snapshot: DataSnapshot) {
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onCancelled(error: DatabaseError) {
        }
    }

    override suspend fun observeTextMessages(roomId: String): Flow<List<CallTextMessage>> {
        // When the same room is observed again, the listener is detached and lastRoomId cleared so
        // clearLastListener below does not delete that room's data. Re-adding the listener then
        // makes Firebase replay every existing child through onChildAdded, which rebuilds the list
        // that clearLastListener emptied.
        if (lastRoomId == roomId) {
            databaseReference.child("callChat/$roomId")
                .removeEventListener(addEventListener)
            lastRoomId = null
        }
        clearLastListener()
        lastRoomId = roomId
        databaseReference.child("callChat/$roomId")
            .addChildEventListener(addEventListener)
        // Reversal works on a copy, so the stored state stays ascending; for example, created
        // values 1, 2, 3 are emitted as 3, 2, 1.
        return messageStateFlow.map {
            it.toMutableList().apply {
                reverse()
            }
        }
    }

    // Detaches from the previous room, deletes its messages and resets the local list.
    private suspend fun clearLastListener() {
        lastRoomId?.let { id ->
            databaseReference.child("callChat/$id")
                .removeEventListener(addEventListener)
            // A failed delete is only logged, so switching rooms still completes.
            try {
                databaseReference.child("callChat/$id")
                    .removeValue()
                    .await()
            } catch (exception: Exception) { exception.printStackTrace() }
        }
        // Cancels pending handlers of the old room, so their translations are less likely to add
        // stale messages after the list is reset.
        job.cancelChildren()
        messageStateFlow.value = emptyList()
    }

    override suspend fun sendTextMessage(data: SendMessageData): Result<Unit> =
        when (val userResponse = loggedUserDetail.invoke()) {
            is Result.Success -> {
                val user = userResponse.data
                val database = databaseReference.child("callChat/${data.roomId}")
                // push() creates a child with a unique key generated by Firebase.
                val textDocument = database.push()
                val message = CallTextMessageMapper.createNewCallTexMessage(user, data.messageBody)
                try {
                    textDocument.setValue(message).await()
                    Result.success(Unit)
                }
                catch (exception: Exception) {
                    exception.printStackTrace()
                    Result.error(ErrorResult())
                }
            }
            is Result.Error -> Result.error(userResponse.error)
        }
}
