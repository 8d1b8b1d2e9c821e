package app.notification

import app.compose.MapUiState
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * State for notification preference screen.
 */
data class NotificationState(
    val userPreferenceModel: UserPreferenceModel?,
    val canSave: Boolean,
    val isLoading: Boolean,
) : MapUiState
