/*
 * Turns a tap into one view-model event that carries the event of the EarthquakeDetail held in
 * intent, and kind chooses which event type is sent. The intent is cast only when invoke runs, so
 * any other DashboardIntent subclass fails with ClassCastException at tap time, not at
 * construction.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tap on an earthquake detail: kind 0 sends ViewSingleEventOnMapEvent, any other kind sends
 * OnEventInfoTap.
 */
public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final DashboardViewModel viewModel;
    public final DashboardIntent intent;

    public ActionDispatcher(DashboardViewModel dashboardViewModel, DashboardIntent dashboardIntent, int i) {
        this.kind = i;
        this.viewModel = dashboardViewModel;
        this.intent = dashboardIntent;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.sendEvent(new ViewSingleEventOnMapEvent(((EarthquakeDetail) this.intent).getEvent()));
                return Unit.INSTANCE;
            default:
                this.viewModel.sendEvent(new OnEventInfoTap(((EarthquakeDetail) this.intent).getEvent()));
                return Unit.INSTANCE;
        }
    }
}
