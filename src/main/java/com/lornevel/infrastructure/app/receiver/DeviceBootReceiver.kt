/*
 * Schedules the gem-collecting work again once the device has booted. The receiver acts only on
 * the boot-completed broadcast and hands the Koin-injected use case to a coroutine.
 */
package com.lornevel.infrastructure.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lornevel.domain.feature.ads.usecase.ScheduleCollectingGemsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

class DeviceBootReceiver : BroadcastReceiver(), KoinComponent {

    private val scheduleCollectingGemsUseCase: ScheduleCollectingGemsUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            scheduleCollectingGemsNotification()
        }
    }

    private fun scheduleCollectingGemsNotification() {
        // A new scope on Dispatchers.IO keeps the use case off the main thread, and onReceive
        // returns without waiting for it to finish.
        CoroutineScope(Dispatchers.IO).launch {
            scheduleCollectingGemsUseCase.invoke()
        }
    }
}
