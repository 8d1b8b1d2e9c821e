/*
 * Saves the given user preference model through the view model's preference manager, with its
 * notification preference replaced by the given one.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel

suspend fun DashboardViewModel.NotificationPreferenceSaveJob(
    updatedNotificationPreference: UserPreferenceModel,
    preference: NotificationPreference,
) {
    userPreferenceManager.save(
        updatedNotificationPreference.copy(
            notificationPreference = preference,
        ),
    )
}
