// Stand-in for the Facebook SDK core (com.facebook:facebook-core): the access token and callback types
// that Facebook Login reports through. No Facebook account or network is used.
package com.facebook

import java.util.Date

class FacebookException(message: String?) : RuntimeException(message)

class AccessToken(val token: String, private val expires: Date) {
    val isExpired: Boolean get() = Date().after(expires)

    companion object {
        @Volatile
        private var current: AccessToken? = null

        @JvmStatic fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

interface CallbackManager {
    object Factory {
        @JvmStatic fun create(): CallbackManager = CallbackManagerImpl()
    }
}

/** Holds the callback registered for one login screen. */
internal class CallbackManagerImpl : CallbackManager {
    @Volatile
    var callback: FacebookCallback<*>? = null
}
