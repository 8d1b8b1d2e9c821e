// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging), which is not
// served here: the data map and the optional notification part with its body.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
    val from: String? = null,
    val messageId: String? = null,
) {
    class Notification(val body: String?)
}
