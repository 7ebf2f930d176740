// Stand-in for Firebase App Check (firebase-appcheck), not the real SDK: no Firebase server asks for attestation
// here, so installing a provider factory only lets the app's start-up run.
package com.google.firebase.appcheck

interface AppCheckProviderFactory

class FirebaseAppCheck private constructor() {

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {}

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
