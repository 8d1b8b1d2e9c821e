/*
 * Settings screen state: the user's stored preferences plus can-save and loading flags, usable as
 * MapUiState.
 */
package settings

import app.compose.MapUiState
import com.zaltelor.salvatore.core.model.UserPreferenceModel

data class AppSettingsState(
    val userPreferenceModel: UserPreferenceModel,
    val canSave: Boolean,
    val isLoading: Boolean
) : MapUiState
