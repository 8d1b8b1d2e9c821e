package app.settings

import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * Event carrying loaded preferences; equality compares only userPreferenceModel.
 */
data class UserSettingsLoaded(val userPreferenceModel: UserPreferenceModel) : SettingsEvent
