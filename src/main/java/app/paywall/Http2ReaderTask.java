/*
 * Bundles several deferred actions, chosen by variant, over two untyped slots. Variant 0 hands an
 * EarthquakeModel to an optional callback, and variant 1 dispatches a ScreenAction to a
 * MapViewModel at most once per 400 ms using a stored click time. Variant 2 delegates to a
 * ProviderSheetClick. Any other value, set by the connection-and-reader constructor, drives an
 * HTTP/2 frame-reading loop and then closes the connection with error codes that reflect how
 * reading ended.
 */
package app.paywall;

import java.io.IOException;

import app.earthquake.map.MapViewModel;
import app.earthquake.map.ScreenAction;
import app.notification.NavigationTarget;
import app.notification.NotificationViewModel;
import aa.Util;
import earthquake.model.EarthquakeModel;
import ga.ErrorCode;
import ga.Http2Connection;
import ga.Http2Reader;
import g9.Unit;
import t9.Function1;

import kotlin.jvm.functions.Function0;

public final class Http2ReaderTask implements Function0 {
    public final int variant;
    public final Object payload;
    public final Object owner;

    public Http2ReaderTask(Object owner, int variant, Object payload) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Stores the connection in payload and the reader in owner, matching the casts made in the
     * default branch.
     */
    public Http2ReaderTask(Http2Connection connection, Http2Reader reader) {
        this.variant = 3;
        this.payload = connection;
        this.owner = reader;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                EarthquakeModel model = (EarthquakeModel) payload;
                Function1 callback = (Function1) owner;
                if (callback != null) {
                    callback.invoke(model);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                long now = System.currentTimeMillis();
                Q.X_2 lastClickTime = (Q.X_2) owner;
                // Example: with the last click at 1000 and now at 1300, the difference of 300 is
                // below 400, so nothing happens and 1000 stays stored; at 1400 the difference is
                // 400, the time is updated and the action is dispatched.
                if (now - ((Number) lastClickTime.getValue()).longValue() >= 400L) {
                    lastClickTime.setValue(Long.valueOf(now));
                    MapViewModel viewModel = (MapViewModel) payload;
                    viewModel.dispatch(ScreenAction.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 2:
                return new ProviderSheetClick((androidx.compose.runtime.MutableState) owner, (NotificationViewModel) payload).invoke();
            default: {
                // Reads frames until the stream ends, then closes the connection with the matching error codes.
                Http2Connection connection = (Http2Connection) payload;
                Http2Reader reader = (Http2Reader) owner;
                ErrorCode errorCode = ErrorCode.INTERNAL_ERROR;
                ErrorCode streamErrorCode = ErrorCode.INTERNAL_ERROR;
                IOException exception = null;
                try {
                    // The first frame is read with true and must succeed; a false result is turned
                    // into an IOException so it takes the protocol-error path.
                    if (reader.nextFrame(true, this)) {
                        while (reader.nextFrame(false, this)) {
                        }
                        // Running out of frames normally closes with NO_ERROR for the connection
                        // and CANCEL for the remaining streams.
                        errorCode = ErrorCode.NO_ERROR;
                        streamErrorCode = ErrorCode.CANCEL;
                    } else {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                } catch (IOException ex) {
                    // Any IOException, including the missing preface, becomes PROTOCOL_ERROR for
                    // both codes and is handed to close along with the exception.
                    exception = ex;
                    errorCode = ErrorCode.PROTOCOL_ERROR;
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR;
                } finally {
                    connection.close$okhttp(errorCode, streamErrorCode, exception);
                    Util.closeQuietly(reader);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
