package app.settings

import androidx.lifecycle.viewModelScope
import app.preference.sync.PreferenceSaver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

internal suspend fun SettingsViewModel.loadPreferencesAction(
) {
    val loadPreference = userPreferenceManager.get()

    // The loaded notification preference is applied again (the messaging topics follow it).
    val newModel = loadPreference.notificationPreference
        .copy()

    // On success the preference is saved back (savePreferencesAction); a failure is reported to
    // the crash reporter.
    PreferenceSaver.save(
        userPreferenceManager,
        newModel,
        onSuccess = { viewModelScope.launch { savePreferencesAction(loadPreference, newModel) } },
        onFailure = { FirebaseCrashlytics.getInstance().recordException(Error("error on firebase messaging")) },
    )
}
