/*
 * Keeps one STOMP websocket session to the server and turns its traffic into Kotlin flows. connect
 * gets a user token, builds the URL, creates the client, subscribes to lifecycle events and the
 * direct-call topic, and then connects. Lifecycle events set connectionStateFlow, and each
 * Connected event starts a ping loop that sends through sendData. Topic payloads are parsed by
 * stompDataParser, mapped by StompDataMapper and emitted into shared flows that callers collect.
 * connectMatchmaking needs the client stored by connect, and disconnect drops both topics, stops
 * the ping, closes the socket and resets the disposables for the next connect.
 */
package com.lornevel.infrastructure.feature.websocket.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lornevel.domain.codebase.result.ErrorResult
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.GetUserTokenUseCase
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.infrastructure.feature.video.model.StompRequestData
import com.lornevel.infrastructure.feature.websocket.mapper.StompConnectionStateMapper
import com.lornevel.infrastructure.feature.websocket.mapper.StompDataMapper
import com.lornevel.infrastructure.feature.websocket.mapper.StompDataParser
import com.lornevel.infrastructure.feature.websocket.model.StompConnectionState

import cz.quatano.logger.logError

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient

/**
 * The class is its own CoroutineScope, so event emits and the ping loop are launched in it.
 * serverUrl is joined directly to "ws?", so it must end with a slash.
 */
class StompConnectionManagerImpl(
    private val getUserTokenUseCase: GetUserTokenUseCase,
    private val getLoggedUserDetail: GetLoggedUserDetailUseCase,
    private val stompDataParser: StompDataParser,
    private val serverUrl: String,
) : StompConnectionManager, CoroutineScope {

    /**
     * Kept so that startPing and disconnect can cancel the running ping loop before another one
     * starts.
     */
    private var pingJob: Job? = null
    /**
     * Non-null from the end of connect until a successful disconnect; connect, sendData and
     * connectMatchmaking use it to tell whether a session exists.
     */
    private var stompClient: StompClient? = null
    private var topicDirectCallDisposable: Disposable? = null
    private var topicMatchmakingDisposable: Disposable? = null

    /**
     * Starts as Disconnected and changes only in the lifecycle subscriber; the ping loop reads it
     * to decide whether to continue.
     */
    private val connectionStateFlow: MutableStateFlow<StompConnectionState> =
        MutableStateFlow(StompConnectionState.Disconnected)

    /**
     * Has no replay and no buffer, so emit suspends until every current collector takes the event,
     * and events emitted while nobody collects are dropped.
     */
    private val matchmakingEventShareFlow: MutableSharedFlow<EventData.MatchmakingEvent> =
        MutableSharedFlow()

    private val directCallEventShareFlow: MutableSharedFlow<EventData.DirectCallEvent> =
        MutableSharedFlow()

    /**
     * A var because disconnect replaces it after disposing, and a disposed CompositeDisposable
     * would at once dispose anything added later.
     */
    private var disposables = CompositeDisposable()

    /**
     * SupervisorJob keeps one failed child coroutine, such as a single emit, from cancelling the
     * others, including the ping loop.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + SupervisorJob()

    override suspend fun connect(): Result<Unit> {
        // Returns early only when the client reports it is already connected.
        if (stompClient?.isConnected == true) {
            return Result.success(Unit)
        }

        // The run block yields the token, or returns the token error from connect without building
        // a client.
        run {
            when (val result = getUserTokenUseCase()) {
                is Result.Success -> result.data
                is Result.Error -> return Result.error(result.error)
            }
        }.also { token ->
            val url = buildUrl(token)
            val stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, url)

            // Both subscriptions are made before connect() is called.
            subscribeLifecycle(stompClient)
            subscribeDirectCallTopic(stompClient)

            // The client and server heartbeats both use PING_INTERVAL_MS, 30000 ms, which is also
            // the delay between ping messages.
            stompClient.withClientHeartbeat(PING_INTERVAL_MS)
            stompClient.withServerHeartbeat(PING_INTERVAL_MS)
            // Only starts the handshake; the result comes through the lifecycle subscriber, so
            // connect reports success before the session is open.
            stompClient.connect()

            this@StompConnectionManagerImpl.stompClient = stompClient
        }

        return Result.success(Unit)
    }

    /**
     * Runs on Dispatchers.IO because blockingAwait holds the thread until the socket has closed.
     */
    override suspend fun disconnect(): Result<Unit> = withContext(Dispatchers.IO) {
        stompClient?.let { stompClient ->
            try {
                // Each unsubscribe first emits NoData to its flow, so collectors see the topic go
                // quiet.
                unsubscribeMatchmakingTopic()
                unsubscribeDirectCallTopic()
                pingJob?.cancel()
                stompClient.disconnectCompletable().blockingAwait()
                // Disposed only after the socket is closed, so the Closed event reaches the state
                // flow. A disposed CompositeDisposable disposes anything added later, so a fresh
                // one is created below for the next connect.
                disposables.dispose()

                this@StompConnectionManagerImpl.stompClient = null
                disposables = CompositeDisposable()
                Result.success(Unit)
            } catch (e: Exception) {
                // After an exception stompClient is kept and the disposables are not reset.
                Result.error(ErrorResult())
            }
        } ?: Result.error(ErrorResult())
    }

    override suspend fun sendData(requestData: StompRequestData): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Connects on demand. If that fails, stompClient stays null, the !! below throws,
                // and the catch turns that into an error result.
                if (stompClient == null) {
                    connect()
                }

                val stompMessage = stompDataParser.prepareRequestData(requestData)
                // Waits at most 2000 ms; blockingAwait returns false on timeout and rethrows a
                // send failure, which the catch handles.
                if (stompClient!!.send(requestData.topic, stompMessage).blockingAwait(
                        2000L,
                        TimeUnit.MILLISECONDS
                    )
                ) {
                    Result.success(Unit)
                } else {
                    // A timeout is reported to Crashlytics as an InterruptedException, although no
                    // thread was interrupted.
                    FirebaseCrashlytics.getInstance()
                        .recordException(InterruptedException("STOMP sending data timeout exception"))
                    Result.error(ErrorResult(message = "STOMP Sending data timed out"))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                logError("Sending data failed", e)
                Result.error(ErrorResult())
            }
        }

    override suspend fun observeConnectionState(): Flow<StompConnectionState> =
        connectionStateFlow

    override suspend fun observeMatchmakingEvents(): Flow<EventData.MatchmakingEvent> =
        matchmakingEventShareFlow

    override suspend fun observeDirectCallEvents(): Flow<EventData.DirectCallEvent> =
        directCallEventShareFlow

    /**
     * Needs an earlier connect; without a stored client it returns an error. If the user detail
     * lookup fails, nothing is subscribed but success is still returned.
     */
    override suspend fun connectMatchmaking(): Result<Unit> {
        stompClient?.let { stompClient ->
            subscribeMatchmakingTopic(stompClient)
        } ?: return Result.error(ErrorResult(message = "Stomp client not connected"))
        return Result.success(Unit)
    }

    /**
     * Returns success even when no matchmaking subscription was open.
     */
    override suspend fun disconnectMatchmaking(): Result<Unit> {
        unsubscribeMatchmakingTopic()
        return Result.success(Unit)
    }

    /**
     * create url - server url + token
     */
    private fun buildUrl(
        token: String,
    ): String {
        val tokenPostfix = "token=$token"
        return "${serverUrl}ws?$tokenPostfix"
    }

    /**
     * Subscribe on stomp connection states
     */
    private fun subscribeLifecycle(stompClient: StompClient) {
        // Added to disposables so that disconnect can end it after the socket has closed.
        disposables.add(stompClient
            .lifecycle()
            .subscribe(
                {
                    logMessage("LIFECYCLE EVENT - ${it.type.name}")
                    connectionStateFlow.value =
                        StompConnectionStateMapper.mapLifecycleEventToConnectionState(it)
                    // Every Connected event restarts the loop; startPing cancels any earlier one
                    // first.
                    if (connectionStateFlow.value == StompConnectionState.Connected) {
                        startPing()
                    }
                },
                {
                    // An Rx error ends this subscription, so the state stays Error until a new
                    // connect subscribes again.
                    connectionStateFlow.value = StompConnectionState.Error
                    logMessage("LIFECYCLE EVENT ERROR - ${it.message}")
                }
            ))
    }

    private suspend fun subscribeMatchmakingTopic(stompClient: StompClient) {
        (getLoggedUserDetail() as? Result.Success<UserDetail>)?.data?.let { userDetail ->
            // Unsubscribe from old subscription, in case it is connected
            unsubscribeMatchmakingTopic()
            // Each user has their own queue, for example user id 42 listens on "/queue/user-42".
            // Any earlier subscription was dropped just above, so only one is active.
            topicMatchmakingDisposable = stompClient
                .topic("/queue/user-${userDetail.id}")
                .subscribe(
                    { topicMessage ->
                        logMessage("PAYLOAD [${topicMessage.payload}] COMMAND [${topicMessage.stompCommand}]")
                        when (val result = stompDataParser.parseData(topicMessage.payload)) {
                            is Result.Success -> {
                                val data = result.data
                                // Payloads that fail to parse, or that the mapper turns into null,
                                // are dropped without an event.
                                StompDataMapper.mapMatchmakingDataDtoToDo(data)
                                    ?.let(::emitMatchmakingEvent)
                            }
                            is Result.Error -> {
                                // Nothing to do here
                            }
                        }
                    },
                    { error ->
                        logMessage("SUBSCRIBE ERROR - ${error.message}")
                    }
                )
        }
    }

    private suspend fun subscribeDirectCallTopic(stompClient: StompClient) {
        (getLoggedUserDetail() as? Result.Success<UserDetail>)?.data?.let { userDetail ->
            // Unsubscribe from old subscription, in case it is connected
            unsubscribeDirectCallTopic()
            // For user id 42 this is "/queue/direct-42".
            topicDirectCallDisposable = stompClient
                .topic("/queue/direct-${userDetail.id}")
                .subscribe(
                    { topicMessage ->
                        logMessage("PAYLOAD [${topicMessage.payload}] COMMAND [${topicMessage.stompCommand}]")
                        when (val result = stompDataParser.parseData(topicMessage.payload)) {
                            is Result.Success -> {
                                val data = result.data
                                StompDataMapper.mapDirectCallEventDtoToDo(data)
                                    ?.let(::emitDirectCallEvent)
                            }
                            is Result.Error -> {
                                // Nothing to do here
                            }
                        }
                    },
                    { error ->
                        logMessage("SUBSCRIBE ERROR - ${error.message}")
                    }
                )
        }
    }

    private fun unsubscribeMatchmakingTopic() {
        // The emit runs in its own coroutine, so this can run from non-suspending callers. NoData
        // is sent before the old subscription is dropped.
        emitMatchmakingEvent(EventData.MatchmakingEvent.NoData)
        topicMatchmakingDisposable?.dispose()
        topicMatchmakingDisposable = null
    }

    private fun unsubscribeDirectCallTopic() {
        // Same steps as unsubscribeMatchmakingTopic: NoData first, then the subscription is
        // dropped.
        emitDirectCallEvent(EventData.DirectCallEvent.NoData)
        topicDirectCallDisposable?.dispose()
        topicDirectCallDisposable = null
    }

    private fun emitMatchmakingEvent(data: EventData.MatchmakingEvent) {
        // Each event gets its own coroutine, so a suspending emit never blocks the Rx callback
        // thread. The coroutine starts undispatched, so events reach the flow in the order their
        // messages came.
        launch(start = CoroutineStart.UNDISPATCHED) {
            matchmakingEventShareFlow.emit(data)
        }
    }

    private fun emitDirectCallEvent(data: EventData.DirectCallEvent) {
        // Unlike emitMatchmakingEvent, this launch is dispatched onto Dispatchers.IO, so two
        // events emitted close together may reach the flow in either order.
        launch {
            directCallEventShareFlow.emit(data)
        }
    }

    private fun startPing() = with(this) {
        pingJob?.cancel()
        pingJob = launch(Dispatchers.IO) {
            // The first ping waits a full interval, because the heartbeat already covers the time
            // right after connecting.
            delay(PING_INTERVAL_MS.toLong())
            // Stops once the state leaves Connected or the job is cancelled by disconnect or a
            // newer startPing.
            while (connectionStateFlow.value == StompConnectionState.Connected && isActive) {
                // The send result is ignored; sendData already logs and records failures and may
                // reconnect if the client was cleared.
                sendData(StompRequestData.Ping)
                delay(PING_INTERVAL_MS.toLong())
            }
        }
    }

    companion object {
        private const val TAG_STOMP_COMMUNICATION = "OMGG_STOMP"
        /**
         * An Int in milliseconds, shared by both heartbeats and the ping loop; toLong converts it
         * for delay.
         */
        private const val PING_INTERVAL_MS = 30000

        fun logMessage(message: String) {
            // Timber.tag applies only to the next log call, which is the v call below.
            Timber.tag(javaClass.simpleName)
            Timber.v("$TAG_STOMP_COMMUNICATION [$message]")
        }
    }
}
