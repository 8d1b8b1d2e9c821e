/*
 * Opens the event list for events through the view model, then logs SHOW_LIST_DASHBOARD to
 * Firebase Analytics; both kinds run the same steps. No loading, error or emptiness check is made,
 * so every invoke sends OpenEventList with the list as given.
 */
package app.dashboard;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.Param;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ShowDashboardAction implements Function0 {
    public final int kind;
    public final DashboardViewModel viewModel;
    public final List events;
    public final AnalyticsTracker tracker;

    public ShowDashboardAction(DashboardViewModel dashboardViewModel, List list, AnalyticsTracker analyticsTracker, int i) {
        this.kind = i;
        this.viewModel = dashboardViewModel;
        this.events = list;
        this.tracker = analyticsTracker;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                OpenEventList openEventList = new OpenEventList(this.events);
                // The event goes out before logging, so it has already been sent even if the
                // analytics call throws.
                this.viewModel.sendEvent(openEventList);
                FirebaseAnalytics firebaseAnalytics = this.tracker.analytics;
                Bundle bundle = new Bundle();
                // Parameter names are cut to 40 characters and values to 100.
                for (Param param : (Iterable<Param>) CollectionsKt.<Param>emptyList()) {
                    bundle.putString(StringsKt.take(param.getKey(), 40), StringsKt.take(param.getValue(), 100));
                }
                // logEvent is called on the FirebaseAnalytics instance held by the tracker.
                firebaseAnalytics.logEvent("SHOW_LIST_DASHBOARD", bundle);
                break;
            }
            // Any kind other than 0, including negative values, takes this branch with the same
            // effect.
            default: {
                OpenEventList openEventList2 = new OpenEventList(this.events);
                this.viewModel.sendEvent(openEventList2);
                FirebaseAnalytics firebaseAnalytics = this.tracker.analytics;
                Bundle bundle = new Bundle();
                for (Param param : (Iterable<Param>) CollectionsKt.<Param>emptyList()) {
                    bundle.putString(StringsKt.take(param.getKey(), 40), StringsKt.take(param.getValue(), 100));
                }
                firebaseAnalytics.logEvent("SHOW_LIST_DASHBOARD", bundle);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
