package app.state;

import io.ktor.client.plugins.ResponseException;

public final class StatusException extends Exception {
    public final int code;

    /**
     * The error is kept as the cause; the code is the HTTP status when the service answered with
     * one, else -1.
     */
    public StatusException(Throwable error, String message) {
        super(message, error);
        this.code = error instanceof ResponseException ? ((ResponseException) error).getResponse().getStatus().getValue() : -1;
    }
}
