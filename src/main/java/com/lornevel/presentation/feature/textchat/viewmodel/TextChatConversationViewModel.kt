/*
 * Drives a one-to-one text chat screen: it loads the other user and observes the conversation's
 * messages once a conversation id is set. It passes sends, gifts, block, delete, mute toggling,
 * calls and translations to domain use cases. Results reach the screen through LiveData, with
 * lasting state (user, message list, push preferences) kept in MutableLiveData and one-off
 * outcomes (send results, conversation ended, not enough gems) sent through SingleLiveEvent. The
 * conversation id is the shared key: conversation-scoped actions return without doing anything
 * until startObservingConversationMessages or processNewConversation has set it. A background
 * collector of the conversation overview list keeps isConversationPaid current, and the
 * direct-message check reads it before each send.
 */
package com.lornevel.presentation.feature.textchat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.gift.usecase.GetGiftListUseCase
import com.lornevel.domain.feature.textchat.model.ChatUser
import com.lornevel.domain.feature.textchat.model.PushPreferences
import com.lornevel.domain.feature.textchat.usecase.BlockConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.CreateNewConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.DeleteConversationUseCase
import com.lornevel.domain.feature.textchat.usecase.GetConversationPushPreferencesUseCase
import com.lornevel.domain.feature.textchat.usecase.GetTextChatUserUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationMessagesUseCase
import com.lornevel.domain.feature.textchat.usecase.ObserveConversationOverviewListUseCase
import com.lornevel.domain.feature.textchat.usecase.SendGiftUseCase
import com.lornevel.domain.feature.textchat.usecase.SendTextMessageUseCase
import com.lornevel.domain.feature.textchat.usecase.UpdateConversationPushPreferencesUseCase
import com.lornevel.domain.feature.translation.model.TextTranslationData
import com.lornevel.domain.feature.translation.model.TextTranslationResult
import com.lornevel.domain.feature.translation.usecase.IsTextInForeignLanguageUseCase
import com.lornevel.domain.feature.translation.usecase.TranslateTextUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.RefreshLoggedUserDetailUseCase
import com.lornevel.domain.feature.video.usecase.direct.CreateCallByUidUseCase
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.textchat.event.SendMessageAction
import com.lornevel.presentation.feature.textchat.event.TextChatAction
import com.lornevel.presentation.feature.textchat.event.TextChatMessagesEvent
import com.lornevel.presentation.feature.textchat.event.TextChatUserEvent
import com.lornevel.presentation.feature.textchat.mapper.ConversationMapper
import com.lornevel.presentation.feature.textchat.model.PushPreferencesInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Every collaborator is an injected use case. getGiftList is internal rather than private, so
 * other code in the same module can call it.
 */
class TextChatConversationViewModel(
    private val getTextChatUser: GetTextChatUserUseCase,
    private val observeConversationMessages: ObserveConversationMessagesUseCase,
    private val createNewConversation: CreateNewConversationUseCase,
    private val sendTextMessage: SendTextMessageUseCase,
    private val sendGift: SendGiftUseCase,
    private val blockConversation: BlockConversationUseCase,
    private val deleteConversation: DeleteConversationUseCase,
    private val updateConversationPushPreferences: UpdateConversationPushPreferencesUseCase,
    private val getConversationPushPreferences: GetConversationPushPreferencesUseCase,
    private val refreshLoggedUserDetail: RefreshLoggedUserDetailUseCase,
    private val observeConversationOverviewList: ObserveConversationOverviewListUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val createCallByUid: CreateCallByUidUseCase,
    internal val getGiftList: GetGiftListUseCase,
    private val translateText: TranslateTextUseCase,
    private val isTextInForeignLanguage: IsTextInForeignLanguageUseCase
) : BaseViewModel() {

    /**
     * Null until a conversation is chosen, and only this class can set it. Block, delete, push
     * preference and send actions all return early while it is null.
     */
    internal var conversationId: String? = null
        private set

    private val _textChatUserEvent = MutableLiveData<TextChatUserEvent>()
    val textChatUserEvent: LiveData<TextChatUserEvent> = _textChatUserEvent

    /**
     * Internal, so code in the same module can post to it besides the collector started in
     * startObservingConversationMessages.
     */
    internal val _textChatMessagesEvent = MutableLiveData<TextChatMessagesEvent>()
    val textChatMessagesEvent: LiveData<TextChatMessagesEvent> = _textChatMessagesEvent

    /**
     * Carries the ConversationEnded and NotEnoughGemsToStartCall outcomes.
     */
    private val _textChatAction = SingleLiveEvent<TextChatAction>()
    val textChatAction: LiveData<TextChatAction> = _textChatAction

    private val _sendMessageAction = SingleLiveEvent<SendMessageAction>()
    val sendMessageAction: LiveData<SendMessageAction> = _sendMessageAction

    /**
     * Each successful translation is appended with no limit and no de-duplication, so translating
     * the same text twice stores two entries; checkTranslationCache returns the first match.
     */
    private val translationsCache = mutableListOf<TextTranslationResult>()

    /**
     * Starts unmuted, so the screen has a value before loadPushPreferences returns, and
     * switchPushPreferences can read it with a non-null assertion.
     */
    private val _conversationPushPreferences = MutableLiveData<PushPreferencesInfo>().apply {
        value = PushPreferencesInfo(false)
    }
    val conversationPushPreferences: MutableLiveData<PushPreferencesInfo> = _conversationPushPreferences

    /**
     * Written only by the overview collector in init, and stays false until an overview list
     * contains the current conversation.
     */
    internal var isConversationPaid = false
        private set

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The id is read into a local so the null check and the lookup use the same value. If
            // an emitted list lacks the current conversation, the previous paid flag is kept.
            observeConversationOverviewList().collect { conversations ->
                val conversationId = conversationId
                if (conversationId != null) {
                    val conversation = conversations.find { conversationId == it.conversationId }
                    if (conversation != null) {
                        isConversationPaid = conversation.payed
                    }
                }
            }
        }
    }

    /**
     * Posts TextChatUserLoaded only on success; a failed lookup emits nothing.
     */
    fun loadTextChatUser(userDbId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = getTextChatUser(GetTextChatUserUseCase.Params(userDbId))
            if (result is Result.Success) {
                _textChatUserEvent.postValue(
                    TextChatUserEvent.TextChatUserLoaded(
                        user = result.data
                    )
                )
            }
        }
    }

    /**
     * Stores the id before launching, so actions called right after already see it. Each call
     * launches its own collector in viewModelScope.
     */
    fun startObservingConversationMessages(conversationId: String) {
        this.conversationId = conversationId
        viewModelScope.launch(Dispatchers.IO) {
            observeConversationMessages(ObserveConversationMessagesUseCase.Params(conversationId)).collect {
                // A list of exactly one message is treated as the first message and triggers a
                // refresh of the logged user's details. When the list then grows from 1 to 2
                // entries, this does not fire again.
                if (it.size == 1) {
                    checkAfterFirstMessage()
                }

                // The gift list is fetched again for each emission, and an empty list is used when
                // getOrNull yields null, so the messages are still mapped.
                _textChatMessagesEvent.postValue(
                    TextChatMessagesEvent.TextMessagesLoaded(
                        ConversationMapper.mapConversationMessageToVo(it, getGiftList().getOrNull() ?: emptyList())
                    )
                )
            }
        }
    }

    /**
     * Runs in GlobalScope, so the refresh is not cancelled along with viewModelScope.
     */
    internal fun checkAfterFirstMessage() {
        GlobalScope.launch(Dispatchers.IO) {
            refreshLoggedUserDetail()
        }
    }

    /**
     * On success the returned data is the new conversation id, which becomes the current id and
     * starts message observation. A failure emits nothing.
     */
    fun processNewConversation(withUserDbId: String) {
        viewModelScope.launch {
            val result = createNewConversation(CreateNewConversationUseCase.Params(withUserDbId))
            if (result is Result.Success) {
                startObservingConversationMessages(result.data)
            }
        }
    }

    /**
     * The allowance check runs before the id check, so NoDirectMessageLeft can be emitted even
     * when no conversation is set. If the check passes and there is no id, nothing is emitted.
     */
    fun trySendTextMessage(message: String) {
        viewModelScope.launch {
            if (!checkDirectMessageAllowed()) {
                _sendMessageAction.value = SendMessageAction.NoDirectMessageLeft
                return@launch
            }
            val conversationId = conversationId ?: return@launch
            // Success is emitted only after the send succeeds; a failed send reports Failed.
            val result = sendTextMessage(SendTextMessageUseCase.Params(conversationId, message))
            _sendMessageAction.value =
                if (result is Result.Success) SendMessageAction.Success else SendMessageAction.Failed
        }
    }

    /**
     * Uses the same gating and id handling as trySendTextMessage.
     */
    fun trySendGift(giftUid: String) {
        viewModelScope.launch {
            if (!checkDirectMessageAllowed()) {
                _sendMessageAction.value = SendMessageAction.NoDirectMessageLeft
                return@launch
            }
            val conversationId = conversationId ?: return@launch
            // Success is emitted only after the gift is sent, Failed otherwise. Only a successful
            // gift refreshes the logged user detail, which a text message does not do.
            val result = sendGift(SendGiftUseCase.Params(conversationId, giftUid))
            if (result is Result.Success) {
                _sendMessageAction.value = SendMessageAction.Success
                refreshLoggedUserDetail()
            } else {
                _sendMessageAction.value = SendMessageAction.Failed
            }
        }
    }

    // A paid conversation allows messaging even when no direct messages are left.
    private suspend fun checkDirectMessageAllowed(): Boolean {
        // A failed user lookup counts as not allowed. Example: dms = 0 and unpaid gives false, dms
        // = 0 and paid gives true, and dms = 3 gives true whether paid or not.
        val user = getLoggedUserDetail().getOrNull()
        return user != null && !(user.dms <= 0 && !isConversationPaid)
    }

    /**
     * Block and delete both end in the same ConversationEnded action, and a failure in either
     * emits nothing.
     */
    fun processBlockConversation() {
        viewModelScope.launch {
            val conversationId = conversationId ?: return@launch
            val result = blockConversation(BlockConversationUseCase.Params(conversationId))
            if (result is Result.Success) {
                _textChatAction.value = TextChatAction.ConversationEnded
            }
        }
    }

    fun processDeleteConversation() {
        viewModelScope.launch {
            val conversationId = conversationId ?: return@launch
            val result = deleteConversation(DeleteConversationUseCase.Params(conversationId))
            if (result is Result.Success) {
                _textChatAction.value = TextChatAction.ConversationEnded
            }
        }
    }

    /**
     * Replaces the unmuted default with the stored muted flag. A failure leaves the previous value
     * in place.
     */
    fun loadPushPreferences() {
        viewModelScope.launch {
            val conversationId = conversationId ?: return@launch
            val result = getConversationPushPreferences(GetConversationPushPreferencesUseCase.Params(conversationId))
            if (result is Result.Success) {
                val pushPreferences = result.data
                conversationPushPreferences.value = PushPreferencesInfo(pushPreferences.isMuted)
            }
        }
    }

    /**
     * Sends the opposite of the current flag, so true becomes false. The LiveData changes only
     * after the update use case succeeds, and a failure keeps the old state shown.
     */
    fun switchPushPreferences() {
        viewModelScope.launch {
            val conversationId = conversationId ?: return@launch
            val currentPreferences = conversationPushPreferences.value!!
            val newPreferences = !currentPreferences.isMuted
            val result = updateConversationPushPreferences(
                UpdateConversationPushPreferencesUseCase.Params(
                    conversationId,
                    PushPreferences(newPreferences)
                )
            )
            if (result is Result.Success) {
                conversationPushPreferences.value = PushPreferencesInfo(newPreferences)
            }
        }
    }

    /**
     * A failed user lookup does nothing, and the result of createCallByUid is not checked here.
     */
    fun createCall(user: ChatUser) {
        viewModelScope.launch {
            val result = getLoggedUserDetail()
            if (result is Result.Success) {
                val loggedUser = result.data
                // The comparison is >=, so a balance of 10 gems starts a call priced at 10, while
                // 9 gems yields NotEnoughGemsToStartCall.
                if (loggedUser.gems >= user.callPriceGems) {
                    createCallByUid(CreateCallByUidUseCase.Params(user.userDbId))
                } else {
                    _textChatAction.value = TextChatAction.NotEnoughGemsToStartCall
                }
            }
        }
    }

    /**
     * The callback runs in viewModelScope and only on success, so on an error it is never called.
     */
    fun checkIsInForeignLanguage(text: String, callback: (isInForeignLanguage: Boolean) -> Unit) {
        viewModelScope.launch {
            val result = isTextInForeignLanguage(
                IsTextInForeignLanguageUseCase.Params(
                    TextTranslationData(text)
                )
            )
            if (result is Result.Success) {
                callback(result.data)
            }
        }
    }

    /**
     * Unlike the language check, an Error calls back with null, so callers are not left waiting. A
     * result that is neither Success nor Error triggers no callback.
     */
    fun tryTranslateText(text: String, callback: (translation: TextTranslationResult?) -> Unit) {
        viewModelScope.launch {
            val result = translateText(
                TranslateTextUseCase.Params(
                    TextTranslationData(text)
                )
            )
            if (result is Result.Success) {
                // The result is cached before the callback runs, so a lookup made from inside the
                // callback already finds it.
                translationsCache.add(result.data)
                callback(result.data)
            }
            if (result is Result.Error) {
                callback(null)
            }
        }
    }

    /**
     * Matches originalText exactly. Returns null for any text not yet translated successfully.
     */
    fun checkTranslationCache(text: String): TextTranslationResult? {
        return translationsCache.find { it.originalText == text }
    }
}
