package app.callback2

import A7.i_2

import A9.o_2

import W9.t_2

import android.util.Log

import java.util.HashSet

import l8.g_2

import m8.f

import model.RemoteSettings

import org.json.JSONException

import provider.RemoteSettingsProvider

class RemoteConfigFetcher(val remoteSettingsProvider: RemoteSettingsProvider) {
    val json: t_2 = Z2.b_2.c(o_2(7))

    /**
     * Fetches the current configuration from Firebase Remote Config.
     */
    fun fetchConfig(): RemoteSettings {
        val handler: f = (remoteSettingsProvider.remoteConfig.getValue() as l8.b_2).f
        // Activated configs take priority; a JSONException for the key counts as no value.
        val activated = handler.c.c()
        var fallback: String? = null
        var jsonString: String? = if (activated != null) {
            try {
                activated.b.getString("android_remote_config_key")
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }
        if (jsonString != null) {
            // Notify the listeners about the activated configs that were read
            val configs = handler.c.c()
            if (configs != null) {
                // Iterated under the lock on handler.a; each listener is run on handler.b, not on
                // this thread.
                synchronized(handler.a) {
                    @Suppress("UNCHECKED_CAST")
                    for (listener in handler.a as HashSet<g_2>) {
                        handler.b.execute(i_2(listener, 14, configs))
                    }
                }
            }
        } else {
            // Without an activated value, defaults are tried, then a warning and an empty string.
            val defaults = handler.d.c()
            if (defaults != null) {
                try {
                    fallback = defaults.b.getString("android_remote_config_key")
                } catch (e: JSONException) {
                }
            }
            if (fallback != null) {
                jsonString = fallback
            } else {
                Log.w(
                    "FirebaseRemoteConfig",
                    "No value of type 'String' exists for parameter key 'android_remote_config_key'."
                )
                jsonString = ""
            }
        }

        // A parse failure or a null result gives default RemoteSettings, so this never returns
        // null.
        val settings: RemoteSettings? = try {
            json.b(o3.d_2.n(RemoteSettings.serializer()), jsonString) as RemoteSettings?
        } catch (e: Exception) {
            RemoteSettings()
        }
        return settings ?: RemoteSettings()
    }
}
