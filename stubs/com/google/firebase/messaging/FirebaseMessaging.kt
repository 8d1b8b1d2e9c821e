// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which is not served here.
// Topic (un)subscriptions are recorded in memory instead of reaching a Firebase project.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    /** Topics this device is subscribed to, in the order they were first subscribed. */
    val subscribedTopics: Set<String>
        get() = topics

    private val topics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void?> {
        topics.add(topic)
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void?> {
        topics.remove(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
