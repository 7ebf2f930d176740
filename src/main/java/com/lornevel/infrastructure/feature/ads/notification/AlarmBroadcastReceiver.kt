package com.lornevel.infrastructure.feature.ads.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the collect-gems alarm and posts the notification that the alarm's intent carries.
 */
class AlarmBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NotificationHelper.showCollectGemsNotification(context, intent)
    }
}
