/*
 * Turns an incoming push message into a notification through the service's sendNotification. A
 * non-empty data map takes precedence; otherwise the message's notification part is used.
 */
package app.messaging

import com.zaltelor.salvatore.tellus.notification.TellusFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

internal class NotificationHandler(
    private val data: Map<String, String>,
    private val message: RemoteMessage,
    private val service: TellusFirebaseMessagingService
) {
    suspend fun handle() {
        if (data.isNotEmpty()) {
            Timber.tag("TellusFirebaseMsgService")
            Timber.d(message.data.toString())
            // Only an eventGeojson entry makes the geo payload and the eventSupplier sender get
            // passed on, and that sender may be null.
            val eventGeoJson = data["eventGeojson"]
            if (eventGeoJson != null) {
                Timber.tag("TellusFirebaseMsgService")
                Timber.d(eventGeoJson)
                // Body text is read from the message's own data rather than from data. A missing
                // body becomes the literal "Body".
                val bodyAsText = message.data["body"] ?: "Body"
                val senderName = message.data["eventSupplier"]
                service.sendNotification(service, eventGeoJson, bodyAsText, senderName)
            } else {
                val bodyAsText = message.data["body"] ?: "Body"
                service.sendNotification(service, null, bodyAsText, null)
            }
        } else {
            // The notification part, built once from the message's extras when they carry one
            val messagePayload = message.notification
            // If the message carries no notification, nothing is sent.
            messagePayload?.let {
                Timber.tag("TellusFirebaseMsgService")
                Timber.d(it.body)
                // The body is read from the message again, and a null body falls back to "Body".
                val bodyAsText = message.notification?.body ?: "Body"
                service.sendNotification(service, null, bodyAsText, null)
            }
        }
    }
}
