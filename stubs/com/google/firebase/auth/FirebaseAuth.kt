// Stand-in for Firebase Authentication (firebase-auth), not the real SDK: there is no auth server. A credential signs
// a user in with a uid derived from it; an email account is made by its first sign-in, and a later sign-in with
// another password fails. An ID token is an unsigned JWT-style string whose payload names the uid:
// base64url({"alg":"none","typ":"JWT"}) "." base64url({"user_id":uid,"sub":uid,"email":email|null}) "."
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.gson.GsonBuilder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class FirebaseAuth private constructor() {

    private val passwords = ConcurrentHashMap<String, String>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        if (credential.secret.isNullOrEmpty()) Tasks.forException(IllegalArgumentException("Empty ${credential.provider} credential"))
        else signIn(FirebaseUser(uid(credential.provider, credential.secret), null))

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val address = email.trim().lowercase()
        if (address.isEmpty() || password.isEmpty()) return Tasks.forException(IllegalArgumentException("Empty email or password"))
        val knownPassword = passwords.putIfAbsent(address, password)
        if (knownPassword != null && knownPassword != password) {
            return Tasks.forException(Exception("The password is invalid for $address"))
        }
        return signIn(FirebaseUser(uid("password", address), address))
    }

    fun signOut() {
        currentUser = null
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    /**
     * A uid is the first 14 bytes of SHA-256 over "provider:secret", written as 28 hex digits. So
     * a new Google or Facebook token makes a new user, where the real service keeps one uid per
     * account.
     */
    private fun uid(provider: String, secret: String): String =
        MessageDigest.getInstance("SHA-256").digest("$provider:$secret".toByteArray())
            .take(14).joinToString("") { "%02x".format(it) }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseApp.getInstance().service(FirebaseAuth::class.java) { FirebaseAuth() }
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val payload = GsonBuilder().serializeNulls().create()
            .toJson(linkedMapOf("user_id" to uid, "sub" to uid, "email" to email))
        val token = base64Url("""{"alg":"none","typ":"JWT"}""") + "." + base64Url(payload) + "."
        return Tasks.forResult(GetTokenResult(token))
    }
}

private fun base64Url(text: String): String =
    Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

class GetTokenResult internal constructor(val token: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor(internal val provider: String, internal val secret: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential("google.com", idToken ?: accessToken)
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com", accessToken)
}
