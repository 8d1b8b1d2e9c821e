package app.settings

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** The Remote Config instance with this app's fetch settings (DefaultValueProvider kind 6). */
fun remoteConfigInstance(): FirebaseRemoteConfig {
    // The fetch timeout is 30 s; the minimum fetch interval of 10800 s means at most one
    // fetch every 3 hours.
    val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setFetchTimeoutInSeconds(30L)
        .setMinimumFetchIntervalInSeconds(10800L)
        .build()
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    // The returned Task is not awaited, so the instance may be handed out before these
    // settings take effect.
    remoteConfig.setConfigSettingsAsync(configSettings)
    return remoteConfig
}
