/*
 * Continuation object for DashboardViewModel.loadEmscEarthquakes. On resume it keeps the value in
 * result, sets the sign bit of label, and re-enters loadEmscEarthquakes with this object and one
 * null argument; firstResult and viewModel start as null.
 */
package app.dashboard;

import coroutines.BaseContinuation;

public final class UpdateDataContinuation extends BaseContinuation {
    public final DashboardViewModel owner;
    public Object firstResult;
    public Object result;
    public int label;
    public DashboardViewModel viewModel;

    public UpdateDataContinuation(DashboardViewModel dashboardViewModel, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = dashboardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DashboardViewModel.loadEmscEarthquakes(this.owner, null, this);
    }
}
