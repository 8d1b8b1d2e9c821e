// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging), which is not
// served here. Nothing delivers messages: a caller (or a test) hands one to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
