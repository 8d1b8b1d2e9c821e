package app.state

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom

/**
 * The one setting that points every service the app calls (earthquake feeds, reverse geocoding,
 * weather) at another server, e.g. the stand-in server of this machine. Read from the system
 * property `tellus.server` (e.g. `http://127.0.0.1:8089`) on every request; when it is not set the
 * app's own URLs stay.
 */
object ServerSetting {
    const val PROPERTY = "tellus.server"

    /** The request header that carries the host the request was meant for. */
    const val ORIGINAL_HOST_HEADER = "X-Forwarded-Host"

    fun server(): String? = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }

    /** Replaces scheme, host and port of [request] with the setting's; path and query stay. */
    fun redirect(request: HttpRequestBuilder) {
        val server = server() ?: return
        val target = URLBuilder().takeFrom(server)
        request.headers.append(ORIGINAL_HOST_HEADER, request.url.host)
        request.url.protocol = target.protocol
        request.url.host = target.host
        request.url.port = target.port
    }
}
