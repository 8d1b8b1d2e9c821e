/*
 * Starts loading map events for a location. It asks the view model's LocationInteractor for the
 * last location. If one exists, it calls loadLocationEvents directly. Otherwise it launches a
 * LocationFetchBlock in a scope taken from the view model, together with a UiStateUpdater bound to
 * that view model. The block itself returns Unit without suspending.
 */
package app.earthquake.map;

import app.lifecycle.CoroutineContextHolder;

import com.zaltelor.salvatore.core.model.TellusLocation;
import com.google.android.gms.internal.play_billing.q0_2;

import app.coroutine.naming.CoroutineBuilders;
import app.coroutine.naming.CoroutineScope;

import continuations.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import locationdata.LocationFetchBlock;
import locationdata.LocationInteractor;

import stdlib.Unit;

import suspension.SuspendBlock;

public final class LocationRequestContinuation extends SuspendBlock implements Function2 {

    public final MapViewModel owner;

    /**
     * The 2 passed up matches the two arguments invoke takes, a scope and a continuation.
     */
    public LocationRequestContinuation(MapViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LocationRequestContinuation(owner, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // Each call works on a fresh copy tied to the given continuation and runs it at once, so
        // one instance can serve many launches.
        LocationRequestContinuation request = (LocationRequestContinuation) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        q0_2.i0(value);
        MapViewModel viewModel = owner;
        LocationInteractor locationInteractor = viewModel.locationInteractor;
        TellusLocation location = locationInteractor.getLastLocation();
        if (location != null) {
            viewModel.loadLocationEvents(location);
        } else {
            // no cached location: fetch one in the view model's scope
            CoroutineContextHolder scope = androidx.lifecycle.Q_2.j(viewModel);
            UiStateUpdater updater = new UiStateUpdater(viewModel, 1);
            // getClass() throws NullPointerException here when the interactor is null, before
            // anything is launched.
            locationInteractor.getClass();
            CoroutineBuilders.launch(scope, null, null, new LocationFetchBlock(locationInteractor, updater, null), 3);
        }
        return Unit.INSTANCE;
    }
}
