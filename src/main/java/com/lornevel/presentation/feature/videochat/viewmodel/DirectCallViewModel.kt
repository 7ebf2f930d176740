/*
 * Turns direct-call server events and the user's call actions into LiveData for the call UI. The
 * init block collects the direct-call event stream on the IO dispatcher and switches to Main for
 * each event. It sorts each event into lasting call state (directCallEvents), a one-shot reaction
 * (directCallAction) or a side effect such as updating the stored user. A StartCall event fetches
 * a room token. On success it records the price and room id and subscribes to that room's text
 * chat, which sendTextMessage relies on. The public methods call a use case each and publish
 * successes to the same two LiveData streams.
 */
package com.lornevel.presentation.feature.videochat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.codebase.result.onFinished
import com.lornevel.domain.feature.gift.model.Gift
import com.lornevel.domain.feature.textchat.model.call.SendMessageData
import com.lornevel.domain.feature.textchat.usecase.ObserveCallTextChatUseCase
import com.lornevel.domain.feature.textchat.usecase.SendCallTextMessageUseCase
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserDetailUseCase
import com.lornevel.domain.feature.video.model.CallTerminationType
import com.lornevel.domain.feature.video.model.SendGiftData
import com.lornevel.domain.feature.video.model.TerminateCallData
import com.lornevel.domain.feature.video.usecase.GetRoomTokenUseCase
import com.lornevel.domain.feature.video.usecase.direct.AcceptCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.DeclineCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.LeaveCallUseCase
import com.lornevel.domain.feature.video.usecase.direct.ObserveDirectCallEventsUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendCallChargePingUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendDirectLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendDirectSuperLikeUseCase
import com.lornevel.domain.feature.video.usecase.direct.SendGiftUseCase
import com.lornevel.domain.feature.websocket.model.BlockReason
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.presentation.codebase.livedata.SingleLiveEvent
import com.lornevel.presentation.codebase.viewmodel.BaseViewModel
import com.lornevel.presentation.feature.dashboard.state.DirectCallAction
import com.lornevel.presentation.feature.dashboard.state.DirectCallEvent
import com.lornevel.presentation.feature.videochat.mapper.CallTextChatMapper
import com.lornevel.presentation.feature.videochat.model.CallTextChatMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DirectCallViewModel(
    private val observeDirectCallEvents: ObserveDirectCallEventsUseCase,
    private val updateUserDetail: UpdateUserDetailUseCase,
    private val acceptCall: AcceptCallUseCase,
    private val declineCall: DeclineCallUseCase,
    private val getRoomToken: GetRoomTokenUseCase,
    private val sendDirectLike: SendDirectLikeUseCase,
    private val sendDirectSuperLike: SendDirectSuperLikeUseCase,
    private val sendGift: SendGiftUseCase,
    private val leaveCall: LeaveCallUseCase,
    private val callChargePing: SendCallChargePingUseCase,
    private val sendCallTextMessageUseCase: SendCallTextMessageUseCase,
    private val observeCallText: ObserveCallTextChatUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase
) : BaseViewModel() {
    /**
     * Holds the current call phase, such as preparing, request, waiting, started, declined or
     * busy. As a plain MutableLiveData it keeps its last value for any observer that attaches
     * later.
     */
    private val _directCallEvents = MutableLiveData<DirectCallEvent>()
    val directCallEvents: LiveData<DirectCallEvent> get() = _directCallEvents

    /**
     * Kept apart from _directCallEvents so that likes, matches and gifts never overwrite the call
     * phase.
     */
    private val _directCallAction = SingleLiveEvent<DirectCallAction>()
    val directCallAction: LiveData<DirectCallAction> get() = _directCallAction

    /**
     * Replaced as a whole list on each chat emission, never appended to.
     */
    private val _textChatMessages = MutableLiveData<List<CallTextChatMessageVo>>()
    val textChatMessages: LiveData<List<CallTextChatMessageVo>> get() = _textChatMessages

    /**
     * Gems per minute of the last call whose room token was fetched. It stays 0 until then, so a
     * no-funds termination before any paid call emits nothing.
     */
    private var lastCallPrice = 0
    /**
     * Set with lastCallPrice on a successful start. sendTextMessage reads it and needs it to be
     * non-null.
     */
    private var lastRoomId: String? = null
    /**
     * Only one room's chat feeds _textChatMessages at a time, because each new room cancels this
     * job first.
     */
    private var textChatJob: Job? = null


    init {
        // Starts as an empty list so observers get an empty chat rather than no value before any
        // room starts.
        _textChatMessages.value = listOf()
        // Runs for the life of viewModelScope. The switch to Main for each event is needed because
        // LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            observeDirectCallEvents()
                .collect { event ->
                    withContext(Dispatchers.Main) {
                        // Events that arrive while a token fetch is pending are handled right
                        // away, so the order of emitted states can differ from the order of the
                        // server events.
                        when (event) {
                            is EventData.DirectCallEvent.GiftReceived -> _directCallAction.value =
                                DirectCallAction.GiftReceived(event.gift)

                            is EventData.DirectCallEvent.User -> updateUserDetail(UpdateUserDetailUseCase.Params(event.user))
                            is EventData.DirectCallEvent.CallRequest -> _directCallEvents.value =
                                DirectCallEvent.CallRequestEvent(event)

                            is EventData.DirectCallEvent.CallDecline -> _directCallEvents.value =
                                DirectCallEvent.CallDeclineEvent(event.callId)

                            is EventData.DirectCallEvent.CallWaiting -> _directCallEvents.value =
                                DirectCallEvent.CallWaitingEvent(event)

                            is EventData.DirectCallEvent.StartCall -> prepareVideoCall(event)
                            is EventData.DirectCallEvent.DoubleLiked -> _directCallAction.value = DirectCallAction.Matched
                            is EventData.DirectCallEvent.Liked -> _directCallAction.value = DirectCallAction.Liked
                            is EventData.DirectCallEvent.SuperLiked -> _directCallAction.value = DirectCallAction.SuperLiked
                            is EventData.DirectCallEvent.CallTermination -> {
                                event.terminationType.let {
                                    // Only a NO_FUNDS termination on a paid call reaches the UI
                                    // here. With gemsPerMinute 5 it emits TerminatedNoFunds. With
                                    // a free call (price 0), or any other termination type,
                                    // nothing is emitted.
                                    if (it == CallTerminationType.NO_FUNDS && lastCallPrice > 0) {
                                        _directCallEvents.value = DirectCallEvent.TerminatedNoFunds
                                    }
                                }
                            }

                            is EventData.DirectCallEvent.DirectCallBusy -> {
                                _directCallEvents.value = DirectCallEvent.DirectCallBusy
                            }

                            EventData.DirectCallEvent.NoData -> {}
                        }
                    }
                }
        }
    }

    /**
     * Emits CallStartEvent only once a room token is in hand. On failure it reuses
     * CallDeclineEvent to close the call UI.
     */
    private fun prepareVideoCall(startCall: EventData.DirectCallEvent.StartCall) {
        viewModelScope.launch {
            val result = getRoomToken(GetRoomTokenUseCase.Params(startCall.roomId))
            if (result is Result.Success) {
                val roomData = result.data
                // Price and room are stored only on success, so a failed start leaves the previous
                // call's values in place.
                lastCallPrice = startCall.gemsPerMinute
                lastRoomId = startCall.roomId
                _directCallEvents.value = DirectCallEvent.CallStartEvent(startCall, roomData)
                // Called after CallStartEvent is emitted, and it cancels any chat collector left
                // from an earlier room.
                startObservingTextChat(startCall.roomId)
            }
            if (result is Result.Error) {
                // Without a room token the call can't start, so the call dialogs close.
                _directCallEvents.value = DirectCallEvent.CallDeclineEvent(startCall.callId)
            }
        }
    }

    /**
     * Emits the decline event from onFinished on the use case result, whereas endCall emits the
     * same event only on Success.
     */
    fun decline(callId: Long) {
        viewModelScope.launch {
            declineCall(DeclineCallUseCase.Params(callId))
                .onFinished {
                    _directCallEvents.value = DirectCallEvent.CallDeclineEvent(callId)
                }
        }
    }

    /**
     * Nothing is emitted here. CallStartEvent comes only when a StartCall event later arrives on
     * the stream and prepareVideoCall runs.
     */
    fun accept(callId: Long) {
        viewModelScope.launch {
            acceptCall(AcceptCallUseCase.Params(callId))
        }
    }

    /**
     * Emits LikeSent only on Success, and a failure is silent. The Liked and Matched reactions
     * come only from the event stream.
     */
    fun sendLike(userId: Long) {
        viewModelScope.launch {
            val result = sendDirectLike(SendDirectLikeUseCase.Params(userId))
            if (result is Result.Success) {
                _directCallAction.value = DirectCallAction.LikeSent
            }
        }
    }

    fun sendSuperLike(userId: Long) {
        viewModelScope.launch {
            val result = sendDirectSuperLike(SendDirectSuperLikeUseCase.Params(userId))
            if (result is Result.Success) {
                _directCallAction.value = DirectCallAction.SuperLikeSent
            }
        }
    }

    /**
     * Only the gift uid is sent. The whole Gift object is echoed back in GiftSent for the UI to
     * show.
     */
    fun sendUserGift(userId: Long, gift: Gift) {
        viewModelScope.launch {
            val result = sendGift(SendGiftUseCase.Params(SendGiftData(recipientUserId = userId, giftUid = gift.uid)))
            if (result is Result.Success) {
                _directCallAction.value = DirectCallAction.GiftSent(gift)
            }
        }
    }

    /**
     * blockReason defaults to null for an ordinary hang-up. Success reuses CallDeclineEvent, the
     * same event as decline and a failed token fetch.
     */
    fun endCall(callId: Long, duration: Int, blockReason: BlockReason? = null) {
        viewModelScope.launch {
            val result = leaveCall(LeaveCallUseCase.Params(TerminateCallData(callId, duration, blockReason)))
            if (result is Result.Success) {
                _directCallEvents.value = DirectCallEvent.CallDeclineEvent(callId)
            }
        }
    }

    /**
     * Passes the caller's duration through unchanged and ignores the result.
     */
    fun sendChargePing(callId: Long, duration: Int) {
        viewModelScope.launch {
            callChargePing(SendCallChargePingUseCase.Params(callId, duration))
        }
    }

    /**
     * Launched in viewModelScope, so the value is set from the scope's dispatcher rather than in
     * the calling frame.
     */
    fun prepareDirectCall() {
        viewModelScope.launch {
            _directCallEvents.value = DirectCallEvent.CallPreparingEvent
        }
    }

    fun sendTextMessage(message: String) {
        viewModelScope.launch {
            // The !! throws if no StartCall in this ViewModel has fetched a token yet. The message
            // is not added to _textChatMessages here, because that list changes only from the chat
            // stream.
            val msgData =  SendMessageData(lastRoomId!!, message)
            sendCallTextMessageUseCase(SendCallTextMessageUseCase.Params(msgData))
        }
    }

    /**
     * The logged user's uid is fetched first because the mapper needs it for every message. If
     * that fetch fails, this room's chat is not observed at all.
     */
    private fun startObservingTextChat(roomId: String) {
        textChatJob?.cancel()
        textChatJob = viewModelScope.launch(Dispatchers.IO) {
            val result = getLoggedUserDetail()
            if (result !is Result.Success) return@launch
            val loggedUser = result.data
            observeCallText(ObserveCallTextChatUseCase.Params(roomId))
                .collect {
                    withContext(Dispatchers.Main) {
                        // Each emission maps the whole list again against the same loggedUser
                        // captured at subscription time.
                        _textChatMessages.value = it.map {
                            CallTextChatMapper.mapTextMessage(it, loggedUser.uid)
                        }
                    }
                }
        }
    }
}
