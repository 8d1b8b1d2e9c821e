package handlers

import timber.log.Timber

/** Runs [onSuccess] once the subscription to the messaging topic [key] succeeded. */
class TapCallback(private val onSuccess: () -> Unit, private val key: String) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        Timber.d("Subscribed to $key")
        onSuccess()
    }
}
