// Stand-in for Google Sign-In (play-services-auth), not the real SDK: there is no Google account service here. The
// sign-in intent starts nothing real; the account comes back in the result intent's extras (EXTRA_ID_TOKEN,
// EXTRA_GIVEN_NAME, EXTRA_PHOTO_URL of GoogleSignInAccount), put there by a test or run.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** The status code of a sign-in that returned no account. */
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(context)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val idToken = data?.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN)
            ?: return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        val photoUrl = data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL)?.let(Uri::parse)
        return Tasks.forResult(GoogleSignInAccount(idToken, data.getStringExtra(GoogleSignInAccount.EXTRA_GIVEN_NAME), photoUrl))
    }
}

class GoogleSignInClient internal constructor(private val context: Context) {

    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

class GoogleSignInAccount internal constructor(val idToken: String?, val givenName: String?, val photoUrl: Uri?) {

    companion object {
        const val EXTRA_ID_TOKEN = "idToken"
        const val EXTRA_GIVEN_NAME = "givenName"
        const val EXTRA_PHOTO_URL = "photoUrl"
    }
}

class GoogleSignInOptions private constructor() {

    class Builder(options: GoogleSignInOptions) {
        fun requestIdToken(serverClientId: String): Builder = this
        fun requestEmail(): Builder = this
        fun requestProfile(): Builder = this
        fun build(): GoogleSignInOptions = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}
