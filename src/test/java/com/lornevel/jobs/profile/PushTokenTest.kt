/*
 * Checks that a rotated push token reaches both stores. After startApp, the test takes the started
 * service intent with the messaging-event action and checks that it resolves to
 * CloudMessagingService. It then calls onNewToken on a newly built service. Finally it waits for
 * the token both on the backend and under pushTokens/<uid> in the Realtime Database.
 */
package com.lornevel.jobs.profile

import android.content.ComponentName
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.lornevel.app.component.service.CloudMessagingService
import com.lornevel.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTokenTest : ProfileJobTest() {

    @Test
    fun `a new push token reaches the backend and the Realtime Database`() {
        startApp()
        val uid = Firebase.auth.currentUser!!.uid
        // Firebase Messaging hands its tokens to the app's messaging service.
        val event = generateSequence { shadowOf(activity.application).nextStartedService }.first { it.action == "com.google.firebase.MESSAGING_EVENT" }
        val service = activity.packageManager.resolveService(event, 0)!!.serviceInfo
        assertEquals(ComponentName(activity, CloudMessagingService::class.java), ComponentName(service.packageName, service.name))

        // A separately built instance, so the token path is tested apart from the service the app
        // started.
        Robolectric.buildService(CloudMessagingService::class.java).create().get().onNewToken("rotated-token")
        waitUntil("the token on the backend") { BackendStandIn.pushToken(uid) == "rotated-token" }
        waitUntil("the token in the database") {
            Firebase.database.reference.child("pushTokens/$uid").get().result.getValue(String::class.java) == "rotated-token"
        }
    }
}
