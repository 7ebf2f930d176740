// Stand-in for Firebase Cloud Messaging (firebase-messaging), not the real SDK: there is no push server, so the token
// is a random one made once per install (kept in the app's preferences); a new token is handed to the app's
// FirebaseMessagingService as the SDK does.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context?) {

    private var saved: String? = null

    /** This install's token. */
    val token: Task<String>
        get() = Tasks.forResult(installToken())

    @Synchronized
    private fun installToken(): String {
        val preferences = context?.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        saved = saved ?: preferences?.getString("token", null)
        saved?.let { return it }
        val newToken = UUID.randomUUID().toString().replace("-", "")
        saved = newToken
        preferences?.edit()?.putString("token", newToken)?.apply()
        context?.let { notifyService(it, newToken) }
        return newToken
    }

    private fun notifyService(context: Context, token: String) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .setPackage(context.packageName)
            .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token)
        // Android refuses to start a service while the app is in the background; the token is still returned.
        try { context.startService(intent) } catch (e: IllegalStateException) {}
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            FirebaseApp.getInstance().service(FirebaseMessaging::class.java) { FirebaseMessaging(it.applicationContext) }
    }
}
