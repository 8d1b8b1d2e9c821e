/*
 * Forwards each value a flow emits to one callback, casting it first to the type its mode fixes,
 * and completes each emit at once with the void result.
 */
package app.callback2;

import app.model.AppRemoteModel;

import coroutines.ContinuationHandle;

import flow.ValueCollector;

import functions.UnaryCallback;

import lang.VoidResult;

import state.LocationUiState;

/** Passes every emitted value on to the handler; the mode selects which value type is expected. */
public final class ConsumerAdapter implements ValueCollector {
    /**
     * Zero expects AppRemoteModel values; every other mode value expects LocationUiState.
     */
    public final int mode;
    public final UnaryCallback handler;

    public ConsumerAdapter(UnaryCallback handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final Object emit(Object obj, ContinuationHandle continuation) {
        switch (mode) {
            case 0:
                // A value of the other type fails this cast with ClassCastException before the
                // handler runs.
                AppRemoteModel appRemoteModel = (AppRemoteModel) obj;
                handler.invoke(appRemoteModel);
                // Returns without suspending, so the continuation is never used.
                return VoidResult.INSTANCE;
            default:
                LocationUiState locationUiState = (LocationUiState) obj;
                handler.invoke(locationUiState);
                return VoidResult.INSTANCE;
        }
    }
}
