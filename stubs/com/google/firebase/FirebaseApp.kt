// Stand-in for FirebaseApp (firebase-common), not the real SDK: it holds the application context and one instance of
// each Firebase service, so every Android process (under Robolectric, every application) starts with fresh ones.
package com.google.firebase

import android.app.ActivityThread
import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context?) {

    private val services = HashMap<Class<*>, Any>()

    /** This app's instance of a service, made on first use. */
    @Synchronized
    internal fun <T : Any> service(type: Class<T>, create: (FirebaseApp) -> T): T =
        type.cast(services.getOrPut(type) { create(this) })

    companion object {
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = app(context.applicationContext)

        /** The default app; like the SDK's start-up provider, it is made for the running application on first use. */
        @JvmStatic
        fun getInstance(): FirebaseApp = app(ActivityThread.currentApplication())

        @Synchronized
        private fun app(context: Context?): FirebaseApp {
            default?.let { if (context == null || it.applicationContext === context) return it }
            return FirebaseApp(context).also { default = it }
        }
    }
}
