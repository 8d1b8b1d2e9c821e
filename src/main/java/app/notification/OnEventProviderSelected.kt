package app.notification

import com.zaltelor.salvatore.core.model.NotificationPreference

/**
 * Provider selected event - 1 positional parameter.
 */
data class OnEventProviderSelected(
    val provider: NotificationPreference.EventProvider,
) : SettingsEvent()
