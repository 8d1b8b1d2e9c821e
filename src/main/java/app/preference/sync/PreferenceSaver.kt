package app.preference.sync

import app.preferences.UserPreferenceManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.getTopicName

/**
 * Makes the device's messaging topics follow a notification preference: the provider's topic for
 * the minimum-magnitude band and the earthquake, tsunami and weather alert topics. The caller
 * persists the preference in [onSuccess]; [onFailure] runs when messaging refuses a change.
 */
object PreferenceSaver {
    fun save(
        userPreferenceManager: UserPreferenceManager,
        model: NotificationPreference,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        val messaging = FirebaseMessaging.getInstance()
        val providerTopics = NotificationPreference.EventProvider.entries.flatMap { provider ->
            listOf(2.0, 3.5, 4.5, 5.5).map { magnitude -> provider.getTopicName(magnitude, true) }
        }.toSet()
        val providerTopic = model.notificationProvider.getTopicName(model.minMagnitude, model.hasMinMagnitude)
        val tasks = providerTopics.map { topic ->
            if (model.isNotificationsEnabled && topic == providerTopic) {
                messaging.subscribeToTopic(topic)
            } else {
                messaging.unsubscribeFromTopic(topic)
            }
        } + listOf(
            "earthquakeAlertTopic" to model.isEarthquakeAlertEnabled,
            "tsunamiAlertTopic" to model.isTsunamiAlertEnabled,
            "weatherAlertTopic" to model.isWeatherAlertEnabled,
        ).map { (topic, enabled) ->
            if (enabled) messaging.subscribeToTopic(topic) else messaging.unsubscribeFromTopic(topic)
        }
        Tasks.whenAllComplete(tasks).addOnCompleteListener {
            if (tasks.all { it.isSuccessful }) onSuccess() else onFailure()
        }
    }
}
