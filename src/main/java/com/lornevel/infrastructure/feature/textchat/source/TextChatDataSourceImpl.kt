/*
 * Mirrors a Firebase Realtime Database text chat into in-memory state flows and writes chat
 * changes back to the database. The init block waits for the logged user and then attaches
 * listeners: one on that user's matches, one on their userConversations list, and one on their own
 * user node to keep isOnline set. Those listeners open further listeners on each listed
 * conversation and on each member or matched user. Each snapshot updates a per-id
 * MutableStateFlow, and the per-id flows are flattened into list flows. The observe methods
 * combine the list flows into domain models. Write methods await the Firebase task and wrap the
 * outcome in a Result, and TextChatStorage holds the last message read per conversation.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.lornevel.data.feature.textchat.source.TextChatDataSource
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.ConversationOverview
import com.lornevel.domain.feature.textchat.model.MatchedUser
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.model.TextChatItem
import com.lornevel.domain.feature.user.usecase.ObserveLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdatePushTokenUseCase
import com.lornevel.infrastructure.feature.textchat.mapper.TextChatMapper
import com.lornevel.infrastructure.feature.textchat.model.ChatUserDto
import com.lornevel.infrastructure.feature.textchat.model.ConversationDto
import com.lornevel.infrastructure.feature.textchat.model.ConversationMembers
import com.lornevel.infrastructure.feature.textchat.model.MatchedUserDto
import com.lornevel.infrastructure.feature.textchat.model.MessageDto
import com.lornevel.infrastructure.feature.textchat.model.PushPreferencesDto
import com.lornevel.infrastructure.feature.textchat.model.UserConversationDto
import com.lornevel.infrastructure.feature.textchat.storage.MessageReadData
import com.lornevel.infrastructure.feature.textchat.storage.TextChatStorage

import cz.quatano.logger.logError
import cz.quatano.logger.logWarn

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Text chat data source that keeps the database listeners and their state flows for the app's
 * lifetime; all maps below are filled from listener callbacks and never cleared except the
 * conversation overview map.
 */
internal class TextChatDataSourceImpl(
    internal val observeLoggedUserDetail: ObserveLoggedUserDetailUseCase,
    private val textChatStorage: TextChatStorage,
    private val updatePushToken: UpdatePushTokenUseCase,
) : TextChatDataSource, CoroutineScope {

    /**
     * Root reference of the default Firebase database, created on first use rather than at
     * construction.
     */
    private val databaseReference by lazy { Firebase.database.reference }
    /**
     * Coroutines launched from this class run on Dispatchers.IO; the getter builds a new
     * SupervisorJob each time it is read.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Match contains matched users and its observing chat users
     * (every change in user data affects displayed user in chat list)
     */
    private val matchesListener = object : ValueEventListener {
        // Each change delivers the whole matches node for the logged user, so the flow is
        // replaced, not patched; children that fail to map to MatchedUserDto are dropped.
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val matchedUsers = dataSnapshot.children.mapNotNull {
                it.getValue(MatchedUserDto::class.java)
            }
            // The query orders children by created ascending, so reversing puts the newest match
            // first; matches created at 1, 2, 3 become [3, 2, 1].
            matchedUserListFlow.value = matchedUsers.reversed()

            // observeChatUser skips ids it already listens to, so repeated match
            // updates do not add listeners for known users.
            matchedUsers.forEach { observeChatUser(it.id) }
        }

        // Cancellation is only logged at verbose level; the flow keeps its last list.
        override fun onCancelled(databaseError: DatabaseError) {
            Timber.tag(this::class.java.simpleName).v("FIREBASE_TEST cancelled")
        }
    }

    // List of matched users
    private val matchedUserListFlow = MutableStateFlow<List<MatchedUserDto>>(listOf())

    // <ConversationID, Conversation>
    internal val conversationsOverviewFlowMap = mutableMapOf<String, MutableStateFlow<ConversationDto>>()
    // <ConversationId, the query observeConversation listens on and its listener>
    private val conversationListeners = mutableMapOf<String, Pair<Query, ValueEventListener>>()
    /**
     * Flat list of conversation overviews, rebuilt from conversationsOverviewFlowMap by
     * updateConversationOverviewList.
     */
    private val conversationsOverviewListFlow = MutableStateFlow<List<ConversationDto>>(listOf())
    // <ConversationId, Messages>
    private val messagesFlowMap = mutableMapOf<String, MutableStateFlow<List<MessageDto>?>>()
    /**
     * <UserId, ChatUser> filled by the per-user listeners in observeChatUser.
     */
    private val chatUsersFlowMap = mutableMapOf<String, MutableStateFlow<ChatUser>>()
    /**
     * Ids that already have a users listener; an id is added when its listener is attached, not
     * when its data arrives.
     */
    private val observedChatUserIds = mutableSetOf<String>()
    /**
     * Flat list of chat users, rebuilt from chatUsersFlowMap by updateChatUserList.
     */
    private val chatUsersListFlow = MutableStateFlow<List<ChatUser>>(listOf())

    /**
     * The four launches run independently, so a failure or a wait in one does not hold up the
     * others; each one waits for the first logged user detail on its own.
     */
    init {
        // Start listening to database changes
        launch {
            // Suspends until a logged user is available; listeners are attached only after that,
            // and only once per instance.
            val userDetail = observeLoggedUserDetail().first()
            databaseReference
                .child("matches")
                .child(userDetail.uid)
                .orderByChild("created")
                .addValueEventListener(matchesListener)
        }
        launch {
            val userDetail = observeLoggedUserDetail().first()
            observeUserConversations(userDetail.uid)
        }
        launch {
            updateLoggedUserOnlineState()
        }
        // Sync FCM + user
        launch {
            // Failures while fetching the token are logged inside getPushToken, so a missing token
            // skips the sync and raises nothing.
            val token = getPushToken()
            // This resolves to the member updatePushToken below, which writes the token to the
            // database first and then calls the use case.
            if (token != null) updatePushToken(token)
        }
    }

    /**
     * Returns null instead of throwing when the messaging token cannot be fetched, so the caller
     * can skip the sync.
     */
    private suspend fun getPushToken(): FirebasePushToken? = try {
        val token = FirebaseMessaging.getInstance().token.await()
        FirebasePushToken(token)
    } catch (e: Exception) {
        logWarn("Push token fetch failed", e)
        null
    }

    /**
     * Both inputs are state flows that start as empty lists, so the combined flow emits at once
     * and again whenever matches or any chat user change.
     */
    override suspend fun observeUserMatches(): Flow<List<MatchedUser>> =
        combine(
            matchedUserListFlow,
            chatUsersListFlow
        ) { matchedUsers, chatUsers ->
            UserMatchesCombiner.combine(matchedUsers, chatUsers)
        }

    /**
     * Reads the user node once, with no listener; a missing node returns a not-found error, and
     * any exception returns a fetch-failed error.
     */
    override suspend fun getUser(dbId: String): Result<ChatUser> {
        return try {
            val user = databaseReference
                .child("users")
                .child(dbId)
                .get()
                .await()
                .getValue(ChatUserDto::class.java) ?: return Result.error(
                ErrorResult(
                    message = "User with id [$dbId] not found"
                )
            )
            // The database key is passed next to the DTO because the mapper takes the id
            // separately from the stored fields.
            Result.success(TextChatMapper.mapChatUserToDo(user, dbId))
        } catch (e: Exception) {
            // The exception is printed, and the caller gets only the message and not the cause.
            e.printStackTrace()
            Result.error(
                ErrorResult(
                    message = "User with id [$dbId] fetch failed"
                )
            )
        }
    }

    /**
     * The logged user is read once when this method is called and is then fixed for the life of
     * the returned flow.
     */
    override suspend fun observeConversationOverviewList(): Flow<List<ConversationOverview>> {
        val userDetail = observeLoggedUserDetail().first()
        return combine(
            conversationsOverviewListFlow,
            chatUsersListFlow
        ) { conversations, chatUsers ->
            ConversationOverviewBuilder(this, userDetail).combine(conversations, chatUsers)
        }
    }

    /**
     * A conversation counts as read when storage matches its last message or when the logged user
     * sent that message; a null lastMessage is looked up as an empty body and a null timestamp as
     * 0.
     */
    internal fun isLastMessageRead(conversationDto: ConversationDto, loggedUserUid: String): Boolean {
        val messageRead = MessageReadData(
            conversationDbId = conversationDto.id,
            body = conversationDto.lastMessage.orEmpty(),
            created = conversationDto.lastMessageTimestamp ?: 0L,
        )
        // Storage compares the conversation id, body and created value; for example, stored (c1,
        // "hi", 100) against last message (c1, "hi", 120) is not a match.
        val isRead = textChatStorage.isMessageRead(messageRead)
        return isRead || conversationDto.lastMessageSender == loggedUserUid
    }

    /**
     * Update last read message
     */
    private fun setLastMessageRead(message: MessageDto, conversationId: String) {
        // Builds the read marker from the message's body and created time, the same fields
        // isLastMessageRead checks.
        val messageRead = MessageReadData(
            conversationDbId = conversationId,
            body = message.body,
            created = message.created,
        )

        // Storage reports whether the stored marker changed; the overview list is re-emitted only
        // then, so repeated emissions of the same newest message cause no extra updates.
        val isUpdated = textChatStorage.updateLastConversationMessageRead(messageRead)
        if (isUpdated) updateConversationOverviewList()
    }

    /**
     * While the returned flow is collected, every message list marks its newest message as read.
     */
    override suspend fun observeConversationItems(conversationId: String): Flow<List<TextChatItem>> {
        val conversationFlow = startObservingConversationMessages(conversationId)
            .filterNotNull()
            .onEach {
                // Newest means the largest created value; messages created at 100, 250 and 180
                // mark the 250 one, and an empty list marks nothing.
                val last = it.maxByOrNull { message -> message.created }
                if (last != null) setLastMessageRead(last, conversationId)
            }

        // ConversationItemsFlow receives the message flow and this data source.
        return ConversationItemsFlow(conversationFlow, this)
    }

    /**
     * Attaches at most one listener per conversation; later callers get the same state flow, and
     * the listener is never detached.
     */
    private fun startObservingConversationMessages(conversationId: String): Flow<List<MessageDto>?> {
        if (!messagesFlowMap.containsKey(conversationId)) {
            // The null value means no snapshot has arrived yet; observeConversationItems filters
            // it out.
            messagesFlowMap[conversationId] = MutableStateFlow(null)

            databaseReference.child("messages/$conversationId").addValueEventListener(
                object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val messages = dataSnapshot.children.mapNotNull {
                            it.getValue(MessageDto::class.java)
                        }
                        // Each snapshot replaces the whole message list; children that do not map
                        // to MessageDto are skipped.
                        messagesFlowMap[conversationId]?.value = messages
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
        }


        // The entry exists at this point because the branch above puts it in when it is missing.
        return messagesFlowMap[conversationId]!!
    }

    /**
     * A success result depends only on the message write; the follow-up conversation update
     * handles its own errors.
     */
    override suspend fun sendTextMessage(textMessage: String, conversationId: String): Result<Unit> {
        val userDetail = observeLoggedUserDetail().first()

        // push() creates a unique child key on the client before anything is written.
        val messageRef = databaseReference.child("messages/$conversationId").push()
        val messageDto = TextChatMapper.createNewTexMessage(userDetail.uid, textMessage)
        return try {
            messageRef.setValue(messageDto).await()
            // Runs only after the message write is confirmed, so the conversation never shows a
            // last message that failed to save.
            updateConversationLastMessage(messageDto, conversationId)
            Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(ErrorResult())
        }
    }

    /**
     * Merges the four last-message fields into the conversation node, leaving its other fields as
     * they are; errors are printed and not passed back to the caller.
     */
    private suspend fun updateConversationLastMessage(messageDto: MessageDto, conversationId: String) {
        val userDetail = observeLoggedUserDetail().first()
        try {
            databaseReference
                .child("conversations/$conversationId")
                .updateChildren(
                    mapOf(
                        "lastMessage" to messageDto.body,
                        "lastMessageTimestamp" to messageDto.created,
                        "lastMessageSender" to userDetail.uid,
                        "lastMessageType" to messageDto.type,
                    )
                )
                .await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the new conversation node and then appends its id to the logged user's
     * userConversations list; only that user's list is changed here.
     */
    override suspend fun createNewConversation(userDbId: String): Result<String> {
        val userDetail = observeLoggedUserDetail().first()
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with the server time
        // when the write is applied.
        val newConversationDto = TextChatMapper.createNewConversation(
            loggedUserDbId = userDetail.uid,
            withUserDbId = userDbId,
            createdTimestamp = ServerValue.TIMESTAMP
        )

        return try {
            databaseReference
                .child("conversations/${newConversationDto.id}")
                .setValue(newConversationDto)
                .await()

            // Its Result, which holds the conversation id on success, becomes the result of this
            // method.
            addUserConversation(userDetail.uid, newConversationDto.id)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(
                ErrorResult(
                    message = "Creating new conversation failed"
                )
            )
        }
    }

    /**
     * Read-modify-write of the logged user's userConversations node: the id is appended to blocked
     * and removed from conversations, then the node is written back.
     */
    override suspend fun blockConversation(conversationId: String): Result<Unit> {
        val userDetail = observeLoggedUserDetail().first()
        try {
            val userConversationsDto = databaseReference
                .child("userConversations/${userDetail.uid}")
                .get()
                .await()
                .getValue(UserConversationDto::class.java)

            return if (userConversationsDto != null) {
                // Adding at index size appends to the end; when blocked is null, a new one-element
                // list is set instead.
                userConversationsDto.blocked?.add(userConversationsDto.blocked!!.size, conversationId)
                    ?: run { userConversationsDto.blocked = mutableListOf(conversationId) }
                userConversationsDto.conversations?.remove(conversationId)
                // Awaited, so Result.success is returned only after the server confirms the write.
                // Removing the id from conversations reaches the userConversations listener, which
                // drops it from the overview.
                databaseReference.updateChildren(
                    mapOf("userConversations/${userDetail.uid}" to userConversationsDto.toMap())
                ).await()

                Result.success(Unit)
            } else {
                // A missing userConversations node gives an error with no message.
                return Result.error(ErrorResult())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.error(
                ErrorResult(message = "Block conversation failed")
            )
        }
    }

    /**
     * Same read-modify-write as blockConversation, but the id goes into the single deleted field
     * instead of a list.
     */
    override suspend fun deleteConversation(conversationId: String): Result<Unit> {
        val userDetail = observeLoggedUserDetail().first()
        try {
            val userConversationsDto = databaseReference
                .child("userConversations/${userDetail.uid}")
                .get()
                .await()
                .getValue(UserConversationDto::class.java) ?: return Result.error(ErrorResult())


            // Example: deleting c2 after c1 leaves deleted = c2.
            userConversationsDto.deleted = conversationId
            userConversationsDto.conversations?.remove(conversationId)
            // Awaited; success means the server accepted the write. deleted holds one
            // id, so an earlier deleted id is overwritten.
            databaseReference.updateChildren(
                mapOf("userConversations/${userDetail.uid}" to userConversationsDto.toMap())
            ).await()

            return Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.error(
                ErrorResult(message = "Delete conversation failed")
            )
        }
    }

    /**
     * The database write must succeed before the use case runs; if it fails, its error is returned
     * and the use case is skipped.
     */
    override suspend fun updatePushToken(pushToken: FirebasePushToken): Result<Unit> {
        val userDetail = observeLoggedUserDetail().first()

        val firebaseUpdated = updateDbPushToken(userDetail.uid, pushToken)
        if (firebaseUpdated is Result.Error) return Result.error(firebaseUpdated.error)

        // This calls the use case through the constructor property, not this method, because the
        // argument is the use case's Params type.
        return updatePushToken(UpdatePushTokenUseCase.Params(pushToken))
    }

    /**
     * Stores the raw token string under pushTokens/<user id>, replacing any earlier value; the
     * exception is not kept in the error.
     */
    private suspend fun updateDbPushToken(userDbId: String, pushToken: FirebasePushToken): Result<Unit> {
        return try {
            databaseReference.child("pushTokens/$userDbId")
                .setValue(pushToken.token)
                .await()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.error(ErrorResult())
        }
    }

    /**
     * Reads preferences for the logged user and one conversation; a missing node is an error, not
     * default preferences.
     */
    override suspend fun getPushPreferences(conversationId: String): Result<PushPreferences> {
        val userDetail = observeLoggedUserDetail().first()

        return try {
            val pushPreferencesDto = databaseReference
                .child("pushPreferences/${userDetail.uid}/$conversationId")
                .get()
                .await()
                .getValue(PushPreferencesDto::class.java)

            if (pushPreferencesDto != null) {
                TextChatMapper.mapPushPreferencesDtoToDo(pushPreferencesDto).also {
                    Timber.tag(this::class.java.simpleName).v("FCM [$it]")
                }.let {
                    Result.success(it)
                }
            } else {
                Result.error(
                    ErrorResult(message = "Push preferences data not found")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(
                ErrorResult(message = "Get push preferences failed")
            )
        }
    }

    /**
     * Same flow as sendTextMessage, with a gift message built from the gift uid.
     */
    override suspend fun sendGift(giftUid: String, conversationId: String): Result<Unit> {
        val userDetail = observeLoggedUserDetail().first()
        val messageRef = databaseReference.child("messages/$conversationId").push()
        val giftMessageDto = TextChatMapper.createNewGiftMessage(userDetail.uid, giftUid)
        return try {
            messageRef.setValue(giftMessageDto).await()
            updateConversationLastMessage(giftMessageDto, conversationId)
            Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(ErrorResult())
        }
    }

    /**
     * Applies the mute setting for the logged user only.
     */
    override suspend fun updateConversationNotifications(conversationId: String, isMuted: Boolean): Result<Unit> {
        val userDetail = observeLoggedUserDetail().first()
        return setConversationNotification(userDetail.uid, conversationId, isMuted)
    }

    /**
     * updateChildren sets only isMuted, so other preference fields under the same node stay as
     * they are.
     */
    private suspend fun setConversationNotification(
        userDbId: String,
        conversationId: String,
        isMuted: Boolean
    ): Result<Unit> {
        return try {
            databaseReference
                .child("pushPreferences/$userDbId/$conversationId")
                .updateChildren(mapOf("isMuted" to isMuted))
                .await()

            Timber.tag(this::class.java.simpleName).v("FCM updated [$isMuted]")
            Result.success(Unit)
        } catch (e: Exception) {
            logError("Mute conversation setting failed", e)
            Result.error(ErrorResult())
        }
    }

    /**
     * Appends the conversation id to the user's list, creating the list when it is null; when the
     * user has no userConversations node at all, nothing is written and an error is returned.
     */
    private suspend fun addUserConversation(userDbId: String, conversationId: String): Result<String> {
        return try {
            val userConversationsDto = databaseReference
                .child("userConversations/$userDbId")
                .get()
                .await()
                .getValue(UserConversationDto::class.java)

            if (userConversationsDto != null) {
                // Adding at index size appends the id, so the list keeps the order in which
                // conversations were added.
                userConversationsDto.conversations?.add(userConversationsDto.conversations!!.size, conversationId)
                    ?: run { userConversationsDto.conversations = mutableListOf(conversationId) }
                databaseReference.updateChildren(
                    mapOf("userConversations/$userDbId" to userConversationsDto.toMap())
                ).await()
            } else {
                return Result.error(ErrorResult())
            }

            Result.success(conversationId)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.error(
                ErrorResult(
                    message = "Add user conversation failed"
                )
            )
        }
    }

    /**
     * User conversations represents [UserConversationDto]
     * contains list of logged user conversations (other user conversations are irrelevant)
     */
    private suspend fun observeUserConversations(userDbId: String) {
        // One listener, attached once from init, for the logged user's own list; other users'
        // lists are never read here.
        databaseReference
            .child("userConversations/$userDbId")
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Listener callbacks are not suspend functions, so each change launches a new
                    // coroutine to run updateConversationObserving; it starts undispatched, on the
                    // callback thread, so changes are applied in the order they came, and resumes
                    // on the main thread, where the conversation listeners change the same maps.
                    CoroutineScope(coroutineContext + Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
                        // A missing node or missing conversations field passes null, which makes
                        // updateConversationObserving drop every conversation.
                        val userConversationDto = dataSnapshot.getValue(UserConversationDto::class.java)
                        updateConversationObserving(userConversationDto?.conversations)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }

    /**
     * When user conversation data change -> updates observing conversations
     */
    internal suspend fun updateConversationObserving(conversations: List<String>?) {
        if (conversations == null) {
            // The keys are copied first because stopObservingConversation removes entries from the
            // map being walked.
            conversationListeners.keys.toList().forEach { stopObservingConversation(it) }
            conversationsOverviewFlowMap.clear()
        } else {
            // Example: with listeners on a and b and a new list [b, c], c gets a listener, a loses
            // its listener, and a's overview is removed.
            conversations.forEach { conversationDbId ->
                if (!conversationListeners.contains(conversationDbId)) {
                    observeConversation(conversationDbId)
                }
            }
            (conversationListeners.keys - conversations).forEach { stopObservingConversation(it) }

            // Overviews are removed separately because an overview entry exists only after its
            // first snapshot.
            val unusedIds = conversationsOverviewFlowMap.keys - conversations
            unusedIds.forEach {
                conversationsOverviewFlowMap.remove(it)
                // Re-emits once for each removed id; the call after the if block re-emits once
                // more.
                updateConversationOverviewList()
            }
        }
        updateConversationOverviewList()
    }

    /**
     * Contains conversations overview data
     */
    private suspend fun observeConversation(conversationDbId: String) {
        val userDetail = observeLoggedUserDetail().first()
        // Checked again after the suspending first() call, since another call could have attached
        // a listener for the same id while this one waited.
        if (conversationListeners.containsKey(conversationDbId)) return
        val query = databaseReference
            .child("conversations/$conversationDbId")
            .orderByChild("created")
        // The query is kept next to its listener because removeEventListener must be called on the
        // same query.
        conversationListeners[conversationDbId] = query to query
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A deleted or unreadable node is ignored, so the last known overview stays in
                    // the map.
                    val conversationDto = dataSnapshot.getValue(ConversationDto::class.java) ?: return
                    val conversationFlow = conversationsOverviewFlowMap[conversationDbId]
                    if (conversationFlow == null) {
                        // The first snapshot creates the entry; this is what adds the conversation
                        // to the overview list.
                        conversationsOverviewFlowMap[conversationDbId] = MutableStateFlow(conversationDto)
                    } else {
                        conversationFlow.value = conversationDto
                    }
                    // Starts listeners for members not yet observed, so their user data reaches
                    // chatUsersListFlow.
                    checkConversationMembersObserving(conversationDto.members)
                    updateConversationOverviewList()
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }

    /**
     * Removing an id that is not observed does nothing.
     */
    private fun stopObservingConversation(conversationDbId: String) {
        conversationListeners.remove(conversationDbId)?.let { (query, listener) -> query.removeEventListener(listener) }
    }

    /**
     * The creator and each other member are passed on; ids already observed are skipped in
     * observeChatUser.
     */
    internal fun checkConversationMembersObserving(members: ConversationMembers) {
        observeChatUser(members.createdBy)
        members.otherMembers.forEach { otherMemberId ->
            observeChatUser(otherMemberId)
        }
    }

    /**
     * Attaches a listener on the user node once per id; these listeners are never removed.
     */
    private fun observeChatUser(userDbId: String) {
        // Guards against reattaching; the id is recorded when the listener is attached, before
        // any snapshot arrives.
        if (observedChatUserIds.add(userDbId)) {
            databaseReference.child("users").child(userDbId).addValueEventListener(
                object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val chatUserDto = dataSnapshot.getValue(ChatUserDto::class.java)
                        // A missing or unmappable user leaves any earlier entry unchanged, but the
                        // list below is still rebuilt.
                        if (chatUserDto != null) {
                            val chatUser = TextChatMapper.mapChatUserToDo(chatUserDto, userDbId)
                            val chatUserFlow = chatUsersFlowMap[userDbId]
                            if (chatUserFlow == null) {
                                chatUsersFlowMap[userDbId] = MutableStateFlow(chatUser)
                            } else {
                                chatUserFlow.value = chatUser
                            }
                        }

                        updateChatUserList()
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                }
            )
        }
    }

    // Database online indicator
    private suspend fun updateLoggedUserOnlineState() {
        val userDetail = observeLoggedUserDetail().first()

        databaseReference
            .child("users")
            .child(userDetail.uid)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Any change to the user node writes isOnline back to true. This includes the
                    // change made when the onDisconnect handler set it to false and the client
                    // reconnects. The disconnect handler is registered again each time.
                    databaseReference.child("users/${userDetail.uid}").onDisconnect()
                        .updateChildren(mapOf("isOnline" to false))
                    setUserOnline(userDetail.uid)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })

        val playUserRef = Firebase.database.getReference("users/${userDetail.uid}")
        // Registers the disconnect write once up front, so it is in place before the first
        // snapshot arrives.
        playUserRef.onDisconnect().updateChildren(mapOf("isOnline" to false))
    }

    /**
     * Merges only isOnline; the returned task is not awaited, so a failed write is not reported.
     */
    internal fun setUserOnline(userDbId: String) {
        databaseReference
            .child("users/$userDbId")
            .updateChildren(mapOf("isOnline" to true))
    }

    /**
     * mutableMapOf keeps insertion order, so reversing puts the conversation whose first snapshot
     * came last at the front; entries inserted a, b, c give [c, b, a].
     */
    internal fun updateConversationOverviewList() {
        val conversations = conversationsOverviewFlowMap.map { it.value.value }
        conversationsOverviewListFlow.value = conversations.reversed()
    }

    /**
     * Keeps insertion order without reversing; a user appears once their first snapshot has
     * arrived.
     */
    private fun updateChatUserList() {
        val chatUsers = chatUsersFlowMap.map { it.value.value }
        chatUsersListFlow.value = chatUsers
    }

}
