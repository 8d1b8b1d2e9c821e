package provider

import app.settings.remoteConfigInstance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Hands out the Firebase Remote Config instance, set up on first use (fetch timeout 30 s, at most
 * one fetch every 3 hours).
 */
class RemoteSettingsProvider {
    val remoteConfig: Lazy<FirebaseRemoteConfig> = lazy { remoteConfigInstance() }
}
