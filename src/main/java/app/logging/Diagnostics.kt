package app.logging

import timber.log.Timber

/** Diagnostics the notification settings report before storing the preference. */
object Diagnostics {
    fun report() {
        Timber.d("notification preference stored")
    }
}
