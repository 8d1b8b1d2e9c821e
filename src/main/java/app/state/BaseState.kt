package app.state

import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CancellationException

/**
 * Result of a call to a remote service: SuccessState, ErrorState, FailureState or NoOpState. Not
 * sealed, because NoOpState is a Java class, which may not extend a sealed class.
 */
abstract class BaseState<out T>

/** The service answered with [data]. */
class SuccessState<out T>(val data: T) : BaseState<T>()

/** The service answered with an error status; [error] is the Ktor ResponseException. */
class ErrorState(val error: Throwable) : BaseState<Nothing>()

/** No usable answer: no connection, a timeout or a body that does not decode. */
class FailureState(val error: Throwable) : BaseState<Nothing>()

/**
 * Runs [call] and wraps its outcome. A 204 answer (FDSN services send it when no event matches)
 * is [NoOpState].
 */
suspend fun <T> safeApiCall(call: suspend () -> T): BaseState<T> =
    try {
        SuccessState(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: NoContentException) {
        @Suppress("UNCHECKED_CAST")
        NoOpState.instance as BaseState<T>
    } catch (e: ResponseException) {
        ErrorState(e)
    } catch (e: Exception) {
        FailureState(e)
    }

/** Thrown by the client for a 204 answer, whose empty body decodes to no model. */
class NoContentException : Exception(HttpStatusCode.NoContent.toString())
