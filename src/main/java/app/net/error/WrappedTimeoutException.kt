/*
 * A SocketTimeoutException that reports the given throwable, possibly null, as its cause.
 */
package app.net.error

import java.net.SocketTimeoutException

class WrappedTimeoutException(
    message: String,
    private val original: Throwable?,
) : SocketTimeoutException(message) {

    override val cause: Throwable?
        get() = original
}
