package app.messaging

import com.zaltelor.salvatore.tellus.notification.TellusFirebaseMessagingService
import envelope.MessageEnvelope
import parser.NotificationParser
import payload.NotificationPayload
import app.pool2.SharedPools
import tree.LogTree

internal class NotificationHandler(
    private val data: Map<String, String>,
    private val message: MessageEnvelope,
    private val service: TellusFirebaseMessagingService
) {
    suspend fun handle() {
        // Data messages take priority. The extras are consulted only when the data map is empty.
        if (data.isNotEmpty()) {
            SharedPools.default.tag("TellusFirebaseMsgService")
            LogTree.log(message.getData())
            val eventGeoJson = data["eventGeojson"]
            // Only an event message passes a GeoJSON and sender. Otherwise both are sent as null.
            if (eventGeoJson != null) {
                SharedPools.default.tag("TellusFirebaseMsgService")
                LogTree.log(eventGeoJson)
                // A missing body falls back to the literal text "Body".
                val bodyAsText = message.getData()["body"] ?: "Body"
                val senderName = message.getData()["eventSupplier"]
                service.sendNotification(service, eventGeoJson, bodyAsText, senderName)
            } else {
                val bodyAsText = message.getData()["body"] ?: "Body"
                service.sendNotification(service, null, bodyAsText, null)
            }
        } else {
            val extras = message.extras
            // Build the payload from the extras once, if they carry a notification
            if (message.payload == null && NotificationParser.containsNotification(extras)) {
                val parser = NotificationParser(extras)
                message.payload = NotificationPayload(parser)
            }
            val messagePayload = message.payload
            // If the message has no payload and its extras carry no notification, nothing is sent.
            messagePayload?.let {
                SharedPools.default.tag("TellusFirebaseMsgService")
                LogTree.log(it.message)
                val bodyAsText = message.payload?.message ?: "Body"
                service.sendNotification(service, null, bodyAsText, null)
            }
        }
    }
}
