package app.state

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Holds the app's one Ktor client (app/di/ModuleConfigurator.kt cases 23 to 26 configure it): JSON
 * content negotiation, retries on server errors and 30 s timeouts. Non-2xx answers throw, so
 * [safeApiCall] can tell them from failures.
 */
class SyncRepository {

    private val client: HttpClient by lazy {
        HttpClient(OkHttp) {
            expectSuccess = true
            install(ContentNegotiation) {
                // Feeds carry many keys the models do not read, and USGS sends numbers where the
                // models read strings (time, felt).
                json(Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                    prettyPrint = true
                })
            }
            install(HttpRequestRetry) {
                retryOnServerErrors(maxRetries = 5)
            }
            install(HttpTimeout) {
                requestTimeoutMillis = 30000L
                connectTimeoutMillis = 30000L
                socketTimeoutMillis = 30000L
            }
            HttpResponseValidator {
                validateResponse { if (it.status == HttpStatusCode.NoContent) throw NoContentException() }
            }
            install(createClientPlugin("ServerSetting") {
                onRequest { request, _ -> ServerSetting.redirect(request) }
            })
        }
    }

    /** The shared client; every call returns the same instance. */
    fun createClient(): HttpClient = client
}
