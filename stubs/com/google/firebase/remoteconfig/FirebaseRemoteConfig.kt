// Stand-in for Firebase Remote Config (firebase-config), not the real SDK: there is no config server. The active values
// are the defaults the app loads from its XML resource (<defaultsMap><entry><key/><value/></entry>), over which
// fetchAndActivate sets what a test or run published as the server's values.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context?) {

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    @Volatile
    private var published: Map<String, String> = emptyMap()

    @Volatile
    private var fetched: Map<String, String> = emptyMap()

    /** Stand-in only: the values the config server holds; the next fetchAndActivate makes them active. */
    fun publish(values: Map<String, String>) {
        published = values
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> = try {
        defaults = readDefaults(checkNotNull(context) { "No application context" }, resourceId)
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** Completes with whether the published values differ from those active before. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(published != fetched).also { fetched = published }

    fun getString(key: String): String = fetched[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    /** 0 for a missing key; a value that is no number throws, as in the SDK. */
    fun getLong(key: String): Long = (fetched[key] ?: defaults[key])?.trim()?.toLong() ?: 0L

    private fun readDefaults(context: Context, resourceId: Int): Map<String, String> {
        val values = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        var key: String? = null
        var value = ""
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
                    "entry" -> { key = null; value = "" }
                    "key" -> key = parser.nextText().trim()
                    "value" -> value = parser.nextText()
                } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "entry") {
                    key?.let { values[it] = value }
                }
            }
        } finally {
            parser.close()
        }
        return values
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            FirebaseApp.getInstance().service(FirebaseRemoteConfig::class.java) { FirebaseRemoteConfig(it.applicationContext) }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
