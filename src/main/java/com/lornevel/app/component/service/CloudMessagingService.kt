/*
 * Receives Firebase Cloud Messaging token refreshes and forwards each new token to
 * UpdatePushTokenUseCase on an IO coroutine.
 */
package com.lornevel.app.component.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.lornevel.domain.feature.common.model.FirebasePushToken
import com.lornevel.domain.feature.textchat.usecase.UpdatePushTokenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CloudMessagingService : FirebaseMessagingService() {
    /**
     * Resolved lazily from the Koin context started by the application, on first access inside
     * onNewToken.
     */
    private val updatePushToken by inject<UpdatePushTokenUseCase>()

    override fun onNewToken(token: String) {
        // onNewToken returns at once; the update runs on IO in a newly created scope.
        CoroutineScope(Dispatchers.IO).launch {
            val params = UpdatePushTokenUseCase.Params(pushToken = FirebasePushToken(token = token))
            updatePushToken(params = params)
        }
    }

}
