/*
 * Coroutine block run for a lifecycle event of the dashboard. On ON_RESUME it re-reads the
 * notification permission from the Context and sends NotificationPermissionChanged to the view
 * model, so a change made while the screen was away reaches the view model; every other event does
 * nothing. It has no suspension point, so invoke builds a fresh copy through create and runs
 * invokeSuspend directly.
 */
package app.dashboard;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.permissions.PermissionChecks;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleResumeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Lifecycle.Event lifecycleEvent;
    public final DashboardViewModel viewModel;
    public final Context context;

    public LifecycleResumeEffect(Lifecycle.Event event, DashboardViewModel dashboardViewModel, Context context, Continuation continuation) {
        super(2, continuation);
        this.lifecycleEvent = event;
        this.viewModel = dashboardViewModel;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DashboardViewModel dashboardViewModel = this.viewModel;
        Context context = this.context;
        // The copy keeps the same event, view model and context; only the continuation is new.
        return new LifecycleResumeEffect(lifecycleEvent, dashboardViewModel, context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LifecycleResumeEffect lifecycleResumeEffect = (LifecycleResumeEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lifecycleResumeEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any event is sent.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            NotificationPermissionChanged permissionChanged = new NotificationPermissionChanged(PermissionChecks.hasNotificationPermission(this.context));
            this.viewModel.sendEvent(permissionChanged);
        }
        return Unit.INSTANCE;
    }
}
