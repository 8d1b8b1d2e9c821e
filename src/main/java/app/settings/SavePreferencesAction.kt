/*
 * Merges the given notification preference into the user model and persists it. Then it launches a
 * coroutine that delivers ErrorType through EventFlowCollectContinuation.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.compose.EventFlowCollectContinuation
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.launch

internal suspend fun SettingsViewModel.savePreferencesAction(
    userPreferenceModel: UserPreferenceModel,
    notificationPreference: NotificationPreference,
) {
    val model = userPreferenceModel.copy(
        notificationPreference = notificationPreference
    )
    // The launch below starts only after save returns, so the event follows the write.
    userPreferenceManager.save(model)

    viewModelScope.launch(
        block = EventFlowCollectContinuation(
            viewModel = this,
            event = ErrorType
        )
    )
}
