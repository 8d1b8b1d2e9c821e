package app.notification

import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * Provider notification selector - 1 positional parameter.
 */
data class ProviderNotificationSelector(
    val userPreferenceModel: UserPreferenceModel,
) : ScreenState()
