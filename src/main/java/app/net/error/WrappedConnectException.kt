/*
 * A ConnectException that reports the given throwable, possibly null, as its cause.
 */
package app.net.error

import java.net.ConnectException

class WrappedConnectException(
    message: String,
    private val original: Throwable?,
) : ConnectException(message) {

    override val cause: Throwable?
        get() = original
}
