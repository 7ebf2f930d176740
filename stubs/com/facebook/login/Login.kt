// Stand-in for Facebook Login (com.facebook:facebook-login): no Facebook sign-in screen exists here.
// A login reports the outcome that a test or run handed to LoginManager.setNextResult; with none
// handed, it fails with a FacebookException.
package com.facebook.login

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import java.util.Date
import java.util.concurrent.TimeUnit

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {

    private sealed class Outcome {
        class Success(val token: String) : Outcome()
        object Cancel : Outcome()
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).callback = callback
    }

    /** Reports the handed outcome to the callback registered with [callbackManager], on the main thread. */
    fun logInWithReadPermissions(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        val outcome = takeNext()
        Handler(Looper.getMainLooper()).post {
            @Suppress("UNCHECKED_CAST")
            val callback = (callbackManager as CallbackManagerImpl).callback as FacebookCallback<LoginResult>?
                ?: return@post
            when (outcome) {
                is Outcome.Success -> {
                    val accessToken = AccessToken(outcome.token, Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS))
                    AccessToken.setCurrentAccessToken(accessToken)
                    callback.onSuccess(LoginResult(accessToken))
                }
                Outcome.Cancel -> callback.onCancel()
                null -> callback.onError(FacebookException("Facebook login is not available"))
            }
        }
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        private val TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(60)
        private val instance = LoginManager()
        private var next: Outcome? = null

        @JvmStatic fun getInstance() = instance

        /**
         * Stand-in only: the outcome of the next login. A token makes it succeed with that access
         * token; null makes it cancelled. Used once; after it, logins fail again.
         */
        @JvmStatic @Synchronized
        fun setNextResult(accessToken: String?) {
            next = if (accessToken != null) Outcome.Success(accessToken) else Outcome.Cancel
        }

        @Synchronized
        private fun takeNext(): Outcome? = next.also { next = null }
    }
}
