package app.settings

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.launch

/**
 * ActionFunction type 1: the success callback of the notification sync in loadPreferencesAction.
 * It saves [user], the model as loaded.
 */
internal fun SettingsViewModel.onPreferencesSynced(user: UserPreferenceModel, preference: NotificationPreference) {
    viewModelScope.launch {
        userPreferenceManager.save(user)
        // The daily earthquake notification (set when the preference's daily and notification
        // flags are both on, cancelled otherwise) is not done here: NotificationPreference has
        // no such flags and the app has no daily notification scheduler.
    }
}

/**
 * DefaultValueProvider kind 0: the failure callback passed with loadPreferencesAction's sync. It
 * records a crash report and returns Unit.
 */
fun reportMessagingFailure() {
    FirebaseCrashlytics.getInstance().recordException(Error("error on firebase messaging"))
}
