/*
 * Reads stored preferences and replaces the view-model state with UserSettingsLoaded holding them.
 */
package app.settings

internal suspend fun SettingsViewModel.saveUserSettingsAction(
) {
    val userPrefs = userPreferenceManager.get()

    val oldState = getState() as UserSettingsState
    setState {
        UserSettingsLoaded(
            userPreferenceModel = userPrefs,
        )
    }
}
