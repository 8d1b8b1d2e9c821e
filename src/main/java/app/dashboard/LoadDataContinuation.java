/*
 * Continuation object for DashboardViewModel.loadForecast. On resume it stores the value in
 * result, sets the sign bit of label, and calls loadForecast again with this object and null for
 * the other two arguments.
 */
package app.dashboard;

import coroutines.BaseContinuation;

public final class LoadDataContinuation extends BaseContinuation {
    public final DashboardViewModel owner;
    public Object result;
    public int label;
    public DashboardViewModel viewModel;

    public LoadDataContinuation(DashboardViewModel dashboardViewModel, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = dashboardViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DashboardViewModel.loadForecast(this.owner, null, null, this);
    }
}
