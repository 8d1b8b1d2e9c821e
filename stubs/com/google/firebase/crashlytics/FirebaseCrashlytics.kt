// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which is not served here.
package com.google.firebase.crashlytics

import android.util.Log

/** Nothing is sent anywhere: recorded exceptions and log lines go to the device log. */
class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "recorded exception", throwable)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
