/*
 * Exercises AdsDataSourceImpl on a plain Robolectric Application. It uses real shared preferences,
 * Remote Config holding only the defaults from R.xml.firebase_config, a MockWebServer for the ads
 * API, and a FakeUserRepository whose user the tests read and replace. The tests cover the daily
 * reward-ad limit and premium users, the free-gems schedule and its crediting, and the exact-alarm
 * path that posts the collect notification. Each server answer is queued before the call that
 * needs it, and takeRequest reads the requests back in the order they were sent.
 */
package com.lornevel.infrastructure

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lornevel.domain.codebase.result.Result
import com.lornevel.domain.feature.ads.model.RewardAdInterval
import com.lornevel.domain.feature.store.model.AdRewardData
import com.lornevel.domain.feature.user.usecase.GetLoggedUserDetailUseCase
import com.lornevel.domain.feature.user.usecase.UpdateUserDetailUseCase
import com.lornevel.infrastructure.app.model.NavigationData
import com.lornevel.infrastructure.feature.ads.service.AdsServiceApi
import com.lornevel.infrastructure.feature.ads.source.AdsDataSourceImpl
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsRewardsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is the same preferences file the data source writes, as the collected-count check below
     * shows. Tests edit its keys directly to move the last collect time and the reward count.
     */
    private val prefs = context.getSharedPreferences("ads_shared_prefs", Context.MODE_PRIVATE)
    private val server = MockWebServer()
    private val users = FakeUserRepository(loggedUser())
    private val ads = AdsDataSourceImpl(
        updateUserDetail = UpdateUserDetailUseCase(users.repository),
        getLoggedUserDetail = GetLoggedUserDetailUseCase(users.repository),
        remoteConfig = FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(R.xml.firebase_config) },
        adsServiceApi = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(AdsServiceApi::class.java),
        gson = Gson(),
        userProfileNavigation = NavigationData(R.navigation.navigation_graph_video, R.id.fragmentUserProfile),
        context = context,
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues the server's answer to a credit: the user with the new gem total. That total ends up
     * as the repository user's gems.
     */
    private fun credit(gems: Int) = server.enqueue(
        MockResponse().setBody("""{"id":1,"uid":"me","gems":$gems,"preference":{}}""")
    )

    /**
     * Backdates the last collect time by millisAgo. commit writes synchronously, so the next call
     * sees the new value.
     */
    private fun lastCollect(millisAgo: Long) =
        prefs.edit().putLong("key_last_collect_timestamp", System.currentTimeMillis() - millisAgo).commit()

    @Test
    fun `reward ads are offered to non-VIP users below the daily limit, counted once the server credits them`() = runBlocking {
        // With only the defaults set, the interval is 3.
        assertEquals(Result.success(RewardAdInterval(3)), ads.getMatchmakingRewardInterval())
        assertEquals(Result.success(true), ads.isMatchmakingRewardAdAvailable())

        // The 500 makes the consume fail without using up one of the day's rewards. Six successes
        // still follow, and only after those is the ad unavailable.
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(ads.consumeMatchmakingRewardAd(AdRewardData(10)) is Result.Error)
        // Each queued credit returns the running total, 10, 20, and so on up to 60.
        repeat(6) { day ->
            assertEquals(Result.success(true), ads.isMatchmakingRewardAdAvailable())
            credit(10 * (day + 1))
            assertEquals(Result.success(Unit), ads.consumeMatchmakingRewardAd(AdRewardData(10)))
        }
        // Skips the request of the failed consume; the next request is the first successful one,
        // which posts the 10 gems of AdRewardData.
        server.takeRequest()
        assertEquals("""{"gems":10}""", server.takeRequest().body.readUtf8())
        // The user ends with 60, the total from the last credit.
        assertEquals(60, users.user.gems)
        assertEquals(Result.success(false), ads.isMatchmakingRewardAdAvailable())

        // A count dated on an earlier day is ignored, so the limit starts over.
        prefs.edit().putString("key_reward_count", """{"date":"01-Jan-2000","rewardsCount":6}""").commit()
        assertEquals(Result.success(true), ads.isMatchmakingRewardAdAvailable())
        // A premium user is not offered the ad, even with the count starting over.
        users.user = loggedUser(isPremium = true)
        assertEquals(Result.success(false), ads.isMatchmakingRewardAdAvailable())
    }

    @Test
    fun `free gems come 5 every 2 hours up to 25, then 10 a day, collected only when due and credited`() = runBlocking {
        val hour = 60 * 60 * 1000L
        val start = System.currentTimeMillis()
        // With empty preferences, the first offer is 5 gems, due 2 hours from now. Collecting
        // before then fails without any request to the server.
        val first = (ads.getFreeGemsCollectState() as Result.Success).data
        assertEquals(5, first.gemsCount)
        assertTrue(first.collectTimestamp - 2 * hour in start..System.currentTimeMillis())
        assertTrue(ads.collectFreeGems() is Result.Error)
        assertEquals(0, server.requestCount)

        // Backdated just past 2 hours, collection is due. The server's 500 fails it, and the retry
        // with a credit of 5 succeeds, with the next due time 2 hours ahead again.
        lastCollect(2 * hour + 1000)
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(ads.collectFreeGems() is Result.Error)
        credit(5)
        val collected = (ads.collectFreeGems() as Result.Success).data
        assertEquals(5, collected.gemsCount)
        assertTrue(collected.collectTimestamp - 2 * hour >= start)
        // Skips the failed request and reads the body of the successful one.
        server.takeRequest()
        assertEquals("""{"gems":5}""", server.takeRequest().body.readUtf8())
        assertEquals(5, prefs.getInt("key_collected_gems_count", 0))

        // At 25 collected, the offer switches to 10 gems once a day. At 23 hours it is not yet
        // due; just past 24 hours it is.
        prefs.edit().putInt("key_collected_gems_count", 25).commit()
        lastCollect(23 * hour)
        assertEquals(10, (ads.getFreeGemsCollectState() as Result.Success).data.gemsCount)
        assertTrue(ads.collectFreeGems() is Result.Error)
        lastCollect(24 * hour + 1000)
        // The server's total is 15, but the request still posts 10, the amount offered.
        credit(15)
        assertEquals(10, (ads.collectFreeGems() as Result.Success).data.gemsCount)
        assertEquals("""{"gems":10}""", server.takeRequest().body.readUtf8())
    }

    @Test
    fun `the collect alarm posts the notification, and without exact alarms the settings screen opens`() = runBlocking {
        // Without exact-alarm permission, scheduling opens the system screen that grants it. The
        // intent carries NEW_TASK because it is started from the application context.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        ads.scheduleCollectingGems()
        val settings = shadowOf(context).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.action)
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ads.scheduleCollectingGems()
        // With permission, the alarm is set for exactly the due time that the collect state
        // reports.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val due = (ads.getFreeGemsCollectState() as Result.Success).data.collectTimestamp
        assertEquals(due, alarm.triggerAtTime)

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(notifications.allNotifications.isEmpty())
        // Firing the alarm's PendingIntent and idling the main looper must post exactly one
        // notification with the collect title and a tap intent.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val notification = notifications.allNotifications.single()
        assertEquals(
            context.getString(R.string.notification_collect_free_gems_title),
            notification.extras.getString("android.title")
        )
        assertNotNull(notification.contentIntent)
    }
}
