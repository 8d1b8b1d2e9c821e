package app.callback2

import app.model.AppRemoteModel

import kotlinx.serialization.builtins.nullable

import kotlinx.serialization.json.Json

import provider.RemoteSettingsProvider

class RemoteConfigFetcher(val remoteSettingsProvider: RemoteSettingsProvider) {
    val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Fetches the current configuration from Firebase Remote Config.
     */
    fun fetchConfig(): AppRemoteModel {
        // Activated configs take priority, then defaults; without either, Remote Config logs a
        // warning and gives an empty string.
        val jsonString: String =
            remoteSettingsProvider.remoteConfig.value.getString("android_remote_config_key")

        // A parse failure or a null result gives default AppRemoteModel, so this never returns
        // null.
        val settings: AppRemoteModel? = try {
            json.decodeFromString(AppRemoteModel.serializer().nullable, jsonString)
        } catch (e: Exception) {
            AppRemoteModel()
        }
        return settings ?: AppRemoteModel()
    }
}
