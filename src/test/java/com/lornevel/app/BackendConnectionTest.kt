/*
 * Drives the app's own use cases against the backend. It logs in, updates the profile and reads it
 * back, and checks that the birth date is stored in UTC. It then connects the STOMP channels and
 * is matched with a second user, who registers through BackendClient. Finally it disconnects and
 * checks the matchmaking reset and the connection state. A root java.util.logging handler records
 * every message meanwhile, so the end can check that no HTTP request or response lines were
 * logged.
 */
package com.lornevel.app

import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.user.model.EmailCredentials
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserProfileUpdate
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.LoginWithEmailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserProfileUseCase
import com.lornevel.domain.feature.video.usecase.ConnectMatchmakingUseCase
import com.lornevel.domain.feature.video.usecase.ConnectVideoControlUseCase
import com.lornevel.domain.feature.video.usecase.DisconnectVideoControlUseCase
import com.lornevel.domain.feature.video.usecase.ObserveMatchmakingEventsUseCase
import com.lornevel.domain.feature.websocket.model.EventData
import com.lornevel.infrastructure.feature.websocket.manager.StompConnectionManager
import com.lornevel.infrastructure.feature.websocket.model.StompConnectionState
import java.util.Date
import java.util.TimeZone
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** The app's own Retrofit services and STOMP connection, pointed at the backend stand-in by the setting. */
class BackendConnectionTest : AppTest() {

    /**
     * Resolves a use case or manager from the global Koin context by its reified type.
     */
    private inline fun <reified T : Any> get(): T = KoinContextHandler.get().get()

    // A phone east of UTC: its dates still travel as UTC timestamps.
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) }

    /**
     * Restores the zone captured by the field initializer, which switched the default to Tokyo
     * when this test instance was built.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun `a user registers, reads itself back, is matched with a second user and disconnects`() = runBlocking {
        // A build that is not debuggable writes none of its HTTP calls (tokens, bodies) to the log.
        val logged = ArrayList<String>()
        // Records each logged message. publish may be called from network threads, hence the lock
        // on logged.
        val log = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() = Unit
            override fun close() = Unit
        }
        // Attached to the root logger, so it receives records from every logger that passes its
        // records up to it.
        Logger.getLogger("").addHandler(log)
        val login = get<LoginWithEmailUseCase>()(LoginWithEmailUseCase.Params(EmailCredentials("ann@example.com", "secret")))
        assertEquals("ann@example.com", (login as Result.Success).data.email)
        // Date(0) is midnight UTC on 1 January 1970, which is 09:00 in Tokyo. The backend must
        // still return 1970-01-01T00:00:00.000Z, as checked below.
        get<UpdateUserProfileUseCase>()(UpdateUserProfileUseCase.Params(UserProfileUpdate("Ann", Date(0), UserGender.values().first())))
        assertEquals("Ann", get<GetLoggedUserDetailUseCase>()().getOrNull()?.name)
        // A second client with Ann's own ID token reads the stored user straight from the backend,
        // without the app's mapping.
        val ann = BackendClient(backendUrl, Firebase.auth.currentUser!!.getIdToken(false).result.token!!)
        assertEquals("1970-01-01T00:00:00.000Z", ann.call("GET", "api/v1/user/me")["birth"].asString)

        get<ConnectVideoControlUseCase>()()
        get<ConnectMatchmakingUseCase>()()
        // tokenFor builds an unsigned token for uid bob, and register creates and completes Bob's
        // profile.
        val other = BackendClient(backendUrl, BackendClient.tokenFor("bob"))
        val bob = other.register(name = "Bob")
        // Bob subscribes to his own queue, named by the id the backend returned for him.
        other.connect("/queue/user-${bob["id"].asLong}")

        // Waits at most 10 seconds for the first UserMatched event, skipping any other matchmaking
        // events.
        val matched = withTimeout(10_000) {
            get<ObserveMatchmakingEventsUseCase>()().filterIsInstance<EventData.MatchmakingEvent.UserMatched>().first()
        }
        assertEquals("Bob", matched.matchedUser.name)

        // Disconnecting resets the matchmaking collectors, and the connection state follows the closed socket.
        val events = get<ObserveMatchmakingEventsUseCase>()()
        // UNDISPATCHED starts collecting at once on this thread. The subscription therefore exists
        // before the disconnect emits NoData, and that event cannot be missed.
        val reset = async(start = CoroutineStart.UNDISPATCHED) { events.first { it == EventData.MatchmakingEvent.NoData } }
        get<DisconnectVideoControlUseCase>()()
        withTimeout(10_000) { reset.await() }
        assertEquals(StompConnectionState.Disconnected, get<StompConnectionManager>().observeConnectionState().first())
        Logger.getLogger("").removeHandler(log)
        // Request and response log lines begin with --> or <--. Any such line means HTTP traffic
        // reached the log.
        assertEquals(emptyList<String>(), synchronized(logged) { logged.filter { it.startsWith("--> ") || it.startsWith("<-- ") } })
    }
}
