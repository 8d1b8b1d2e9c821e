package app.settings

import androidx.lifecycle.viewModelScope
import app.compose.EventFlowCollectContinuation
import kotlinx.coroutines.launch

internal suspend fun SettingsViewModel.updateUserSettingsAction(
) {
    // A loaded state reuses the in-memory preferences. Any other state reloads them from storage.
    // Both results are marked synced (first onboarding completed).
    val newPreference = when (getState()) {
        is UserSettingsLoaded ->  {
            val userSettings = getState() as UserSettingsLoaded
            userSettings.userPreferenceModel.copy(firstOnBoardingCompleted = true)
        }
        else -> {
            val userPrefs = userPreferenceManager.get()
            userPrefs.copy(firstOnBoardingCompleted = true)
        }
    }

    val oldState = getState() as UserSettingsState
    setState {
        UserSettingsLoaded(
            userPreferenceModel = newPreference,
        )
    }

    // The state change and the sheet event happen before save(), so the UI shows the synced values
    // even while saving is pending.
    viewModelScope.launch(
        block = EventFlowCollectContinuation(
            viewModel = this,
            event = SheetContentState
        ),
    )
    userPreferenceManager.save(newPreference)
}
