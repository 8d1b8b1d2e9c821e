package app.settings

import app.preferencesync.update

internal suspend fun SettingsViewModel.loadPreferencesAction(
) {
    val loadPreference = userPreferenceManager.get()

    val newModel = loadPreference.notificationPreference
        .copy(eventProvider = true)

    val action = ActionFunction(this, loadPreference, newModel, 1)

    // eventProvider is always forced to true. Kind 0 reports failures to the crash reporter.
    userPreferenceManager.update(newModel, action, DefaultValueProvider(0))
}
