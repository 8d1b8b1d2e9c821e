/*
 * Callback that dispatches the shared ResetEvent instance to the map view model on each invocation
 * and returns the unit value.
 */
package app.ui2;

import app.earthquake.map.MapViewModel;
import app.earthquake.map.ResetEvent;

import base.UnitValue;

import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final MapViewModel dispatcher;

    public ResetAction(MapViewModel dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        MapViewModel dispatcher = this.dispatcher;
        ResetEvent action = ResetEvent.INSTANCE;
        dispatcher.dispatch(action);
        return UnitValue.INSTANCE;
    }
}
