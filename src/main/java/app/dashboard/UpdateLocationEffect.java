/*
 * Coroutine block that stores a new TellusLocation in the dashboard state held by the view model's
 * MutableStateFlow, leaving every other state field as it was. It never suspends: invoke builds a
 * fresh copy through create and runs invokeSuspend straight away. The update itself is a
 * compare-and-set loop, so concurrent writers to the same flow don't lose each other's changes.
 */
package app.dashboard;

import com.zaltelor.salvatore.core.model.TellusLocation;

import app.compose.BaseViewModel;
import continuation.Continuation;
import core.Unit;
import coroutines.SuspendBlock;
import flow.MutableStateFlow;
import functions.TwoArgFunction;
import intrinsics.CoroutineSingletons;
import app.coroutine.naming.CoroutineScope;

public final class UpdateLocationEffect extends SuspendBlock implements TwoArgFunction {
    public final DashboardViewModel viewModel;
    public final TellusLocation location;

    public UpdateLocationEffect(DashboardViewModel dashboardViewModel, TellusLocation tellusLocation, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dashboardViewModel;
        this.location = tellusLocation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy carries the same view model and location; only the continuation changes.
        return new UpdateLocationEffect(this.viewModel, this.location, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateLocationEffect updateLocationEffect = (UpdateLocationEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateLocationEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.android.gms.internal.play_billing.q0_2.i0(result);
        // The view model is used through its BaseViewModel type, whose stateFlow field holds the
        // dashboard state.
        BaseViewModel baseViewModel = this.viewModel;
        // The new state is copied from the state read inside the loop, with only the
        // location replaced.
        DashboardState copy$default;
        MutableStateFlow mutableStateFlow = baseViewModel.stateFlow;
        Object obj2;
        // Retries only when another writer changes the value between getValue and compareAndSet.
        // Every attempt builds its copy from the value just read.
        do {
            obj2 = mutableStateFlow.getValue();
            copy$default = DashboardState.copy$default((DashboardState) obj2, null, null, null, null, false, false, this.location, null, null, null, 959);
        } while (!mutableStateFlow.compareAndSet(obj2, copy$default));
        return Unit.INSTANCE;
    }
}
