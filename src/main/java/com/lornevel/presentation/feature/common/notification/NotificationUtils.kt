/*
 * Shows and removes one ongoing, silent notification for a call in progress.
 * showOnCallNotification registers the channel on Android O and above. It then builds a
 * notification that opens OmggActivity when tapped and posts it under a fixed id.
 * closeOnCallNotification cancels that same id. Both use the application Context that Koin
 * injects, so Koin must provide a Context before either is called.
 */
package com.lornevel.presentation.feature.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import org.koin.core.KoinComponent
import org.koin.core.inject

object NotificationUtils : KoinComponent {
  private const val ONGOING_NOTIFICATION_CHANNEL_ID = "ongoing_notification_channel_id"
  /**
   * A fixed id makes a repeated show replace the existing notification instead of adding one, and
   * lets close find it.
   */
  private const val NOTIFICATION_ID_ON_CALL = 102

  /**
   * Resolved lazily through Koin on first access.
   */
  private val applicationContext: Context by inject()

  /**
   * Creating a channel whose id already exists only updates its name and description, so running
   * this on every show keeps a single channel.
   */
  private fun createNotificationChannels(context: Context) {
    // Ongoing
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val ongoingNotificationChannel = NotificationChannel(
        /* id = */ ONGOING_NOTIFICATION_CHANNEL_ID,
        /* name = */ "On Call notification",
        /* importance = */ NotificationManager.IMPORTANCE_HIGH
      ).also {
        it.description = "Omgg on call notifications"
      }
      // Register the channel with the system. You can't change the importance
      // or other notification behaviors after this.
      val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(ongoingNotificationChannel)
    }
  }

  fun showOnCallNotification() {
    val context = applicationContext
    createNotificationChannels(context)

    val intent = Intent(context, OmggActivity::class.java)
    // Android 12 and above require a mutability flag. Request code 0 with the same intent yields
    // the same PendingIntent on every call.
    val pendingIntent = PendingIntent.getActivity(
      context,
      /* requestCode = */ 0,
      /* intent = */ intent,
      /* flags = */ PendingIntent.FLAG_IMMUTABLE
    )

    val onGoingNotification =
      NotificationCompat.Builder(context, ONGOING_NOTIFICATION_CHANNEL_ID).apply {
        setSmallIcon(R.drawable.ic_call_accept)
        // An ongoing notification cannot be swiped away, so closeOnCallNotification is the only
        // way this code removes it.
        setOngoing(true)
        setContentTitle(context.getString(R.string.notification_ongoing_call_title))
        setContentText(context.getString(R.string.notification_ongoing_call_desc))
        // Silent suppresses sound and vibration even though the channel has high importance.
        setSilent(true)
        setContentIntent(pendingIntent)
        // Priority only takes effect below Android O; from O on, the channel importance governs.
        priority = NotificationCompat.PRIORITY_DEFAULT
      }

    NotificationManagerCompat.from(context).apply {
      notify(NOTIFICATION_ID_ON_CALL, onGoingNotification.build())
    }
  }

  fun closeOnCallNotification() {
    val context = applicationContext
    NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID_ON_CALL)
  }
}
