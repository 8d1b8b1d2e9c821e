package app.settings

import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * State holding the loaded preferences; equality compares only userPreferenceModel.
 */
data class UserSettingsLoaded(val userPreferenceModel: UserPreferenceModel) : UserSettingsState
