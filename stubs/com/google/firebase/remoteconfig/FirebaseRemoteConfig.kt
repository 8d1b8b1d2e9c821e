// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served here.
// The activated values are read from remote_config.json (next to this file) as if a fetch had
// activated them; defaults come from setDefaultsAsync. Nothing is fetched from a Firebase project.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private val activated = HashMap<String, String>()
    private val defaults = HashMap<String, String>()

    init {
        val text = FirebaseRemoteConfig::class.java.getResourceAsStream("remote_config.json")
            ?.bufferedReader()?.use { it.readText() }
        if (text != null) {
            val json = JSONObject(text)
            json.keys().forEach { key -> activated[key] = json.getString(key) }
        }
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Deletes the activated values and the defaults. */
    fun reset(): Task<Void?> {
        activated.clear()
        defaults.clear()
        return Tasks.forResult(null)
    }

    /** The activated value, else the default, else "" (Firebase's default for a string). */
    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    companion object {
        internal val instance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance
