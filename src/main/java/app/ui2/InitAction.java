/*
 * Callback that runs an optional preceding action, then sends a ShowEventDetail event for the
 * captured earthquake model to the map view model.
 */
package app.ui2;

import app.earthquake.map.MapViewModel;
import app.earthquake.map.ShowEventDetail;

import kotlin.Unit;

import earthquake.model.EarthquakeModel;

import kotlin.jvm.functions.Function0;

public final class InitAction implements Function0 {
    public final Function0 beforeAction;

    public final EarthquakeModel config;

    public final MapViewModel viewModel;

    public InitAction(Function0 beforeAction, MapViewModel viewModel, EarthquakeModel config) {
        this.beforeAction = beforeAction;
        this.viewModel = viewModel;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        // A null beforeAction is skipped; if it throws, the event is never sent.
        Function0 before = this.beforeAction;
        if (before != null) {
            before.invoke();
        }
        MapViewModel navigator = this.viewModel;
        ShowEventDetail action = new ShowEventDetail(this.config);
        navigator.sendEvent(action);
        return Unit.INSTANCE;
    }
}
