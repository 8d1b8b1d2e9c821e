package app.settings

import app.preference.sync.PreferenceSaver

internal suspend fun SettingsViewModel.loadPreferencesAction(
) {
    val loadPreference = userPreferenceManager.get()

    val newModel = loadPreference.notificationPreference
        .copy(isNotificationsEnabled = true)

    // ActionFunction type 1
    val action = { onPreferencesSynced(loadPreference, newModel) }

    // isNotificationsEnabled is always forced to true for the topics. DefaultValueProvider kind 0
    // reports failures to the crash reporter.
    PreferenceSaver.save(userPreferenceManager, newModel, action, ::reportMessagingFailure)
}
