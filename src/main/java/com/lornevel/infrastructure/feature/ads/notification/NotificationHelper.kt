/*
 * Builds the collect-gems notification ahead of time and stores it, with its id, as extras of a
 * broadcast Intent aimed at AlarmBroadcastReceiver, then sets an exact AlarmManager alarm for that
 * Intent. showCollectGemsNotification reads the same two extras back from such an Intent and posts
 * the notification under the stored id. Scheduling first cancels any shown notification with the
 * fixed id. The alarm's PendingIntent uses that same id as its request code, so each new schedule
 * replaces the earlier pending one instead of adding another. The notification channel is created
 * only at show time.
 */
package com.lornevel.infrastructure.feature.ads.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.lornevel.infrastructure.R
import com.lornevel.infrastructure.app.model.NavigationData

internal object NotificationHelper {
    private const val NOTIFICATION = "notification"
    private const val NOTIFICATION_ID = "notification_id"
    private const val NOTIFICATION_ID_COLLECTING_GEMS = 111
    private const val NOTIFICATION_ID_COLLECTING_GEMS_CHANNEL_ID = "collecting_gems_channel_id"

    fun showCollectGemsNotification(context: Context, intent: Intent) {
        // The channel is created again on every show; repeated calls with the same channel id
        // reuse the existing channel.
        createNotificationChannel(context)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification? = intent.getParcelableExtra(NOTIFICATION)
        // Falls back to id 0 when the Intent carries no id extra.
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
        notificationManager.notify(notificationId, notification)
    }

    private fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26 (O), so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Collecting Rewards"
            val descriptionText = "Omgg rewards notifications"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel(NOTIFICATION_ID_COLLECTING_GEMS_CHANNEL_ID, name, importance)
                    .apply {
                        description = descriptionText
                    }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun scheduleCollectGemsNotification(
        context: Context,
        timestamp: Long,
        notificationNavigation: NavigationData
    ) {
        // Clears a notification that is still shown from the previous cycle before the next one is
        // scheduled.
        closeCollectingGemsNotification(context = context)

        val builder = NotificationCompat.Builder(
            context,
            NOTIFICATION_ID_COLLECTING_GEMS_CHANNEL_ID
        )
            .setContentTitle(context.getString(R.string.notification_collect_free_gems_title))
            .setContentText(context.getString(R.string.notification_collect_free_gems_content))
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_omgg)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .apply {
                // Tapping the notification opens the destination given by screenId inside the
                // given navigation graph.
                setContentIntent(
                    NavDeepLinkBuilder(context)
                        .setGraph(notificationNavigation.navigationGraph)
                        .setDestination(notificationNavigation.screenId)
                        .createPendingIntent()
                )
            }

        val notification = builder.build()

        // Notification is Parcelable, so the fully built notification travels inside this Intent
        // until the alarm fires.
        val notificationIntent = Intent(context, AlarmBroadcastReceiver::class.java).apply {
            action = "omgg.COLLECT_GEMS"
            putExtra(NOTIFICATION_ID, NOTIFICATION_ID_COLLECTING_GEMS)
            putExtra(NOTIFICATION, notification)
        }
        // The request code is the notification id (111). With FLAG_UPDATE_CURRENT, a matching
        // PendingIntent gets the new extras, and AlarmManager replaces any alarm already set for
        // an equal PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            NOTIFICATION_ID_COLLECTING_GEMS,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // On API 31 (S) and above, without exact-alarm permission no alarm is set at all and the
        // user is sent to the system setting, so scheduling has to be run again once the
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            requestExactTimeSchedulePermission(context)
        } else {
            // RTC_WAKEUP treats the timestamp as wall-clock milliseconds since the epoch and wakes
            // the device when it is reached.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent)
        }
    }

    private fun closeCollectingGemsNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID_COLLECTING_GEMS)
    }

    /**
     * Repeats the version and permission checks on its own; FLAG_ACTIVITY_NEW_TASK is needed
     * because the context may not be an Activity.
     */
    private fun requestExactTimeSchedulePermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager =
                ContextCompat.getSystemService(context, AlarmManager::class.java)
            if (alarmManager?.canScheduleExactAlarms() == false) {
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .also(context::startActivity)
            }
        }
    }
}
