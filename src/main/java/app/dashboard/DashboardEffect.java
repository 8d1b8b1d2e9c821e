/*
 * Deferred click work chosen by kind over three untyped fields. Kinds 0 and 1 open the event list
 * through the DashboardViewModel and log SHOW_LIST_DASHBOARD to Firebase Analytics. Any other kind
 * hands its fields to a ProviderSelectedClick and runs it at once. Because the casts depend on
 * kind, a mismatched constructor call only fails when invoke runs.
 */
package app.dashboard;

import android.os.Bundle;

import com.zaltelor.salvatore.core.model.NotificationPreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.Param;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.notification.NotificationViewModel;
import app.notification.OnEventProviderSelected;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DashboardEffect implements Function0 {
    public final int kind;
    public final Object third;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 1 and stores the view model in third, the list in first and the tracker in
     * second, matching the casts of case 1.
     */
    public DashboardEffect(DashboardViewModel dashboardViewModel, List list, AnalyticsTracker analyticsTracker) {
        this.kind = 1;
        this.third = dashboardViewModel;
        this.first = list;
        this.second = analyticsTracker;
    }

    /**
     * Generic form: the caller must order obj, obj2 and obj3 to match the casts of the chosen
     * kind.
     */
    public DashboardEffect(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) this.first;
                // Kind 0 reads a map entry whose value is a DashboardViewItem; while that item is
                // loading or has an error, nothing is logged or sent.
                if (!((DashboardViewItem) entry.getValue()).isLoading() && !((DashboardViewItem) entry.getValue()).getHasError()) {
                    List list = (List) ((DashboardViewItem) entry.getValue()).getValue();
                    // A null or empty list also ends the click silently, so here OpenEventList is
                    // never built with an empty list.
                    if (list != null && !((Collection) list).isEmpty()) {
                        FirebaseAnalytics firebaseAnalytics = ((AnalyticsTracker) this.second).analytics;
                        Bundle bundle = new Bundle();
                        // Parameter names are cut to 40 characters and values to 100.
                        for (Param param : (Iterable<Param>) CollectionsKt.<Param>emptyList()) {
                            bundle.putString(StringsKt.take(param.getKey(), 40), StringsKt.take(param.getValue(), 100));
                        }
                        firebaseAnalytics.logEvent("SHOW_LIST_DASHBOARD", bundle);
                        ((DashboardViewModel) this.third).sendEvent(new OpenEventList(list));
                    }
                }
                return Unit.INSTANCE;
            }
            // Unlike kind 0, kind 1 checks nothing and sends the event before logging.
            case 1: {
                ((DashboardViewModel) this.third).sendEvent(new OpenEventList((List) this.first));
                FirebaseAnalytics firebaseAnalytics = ((AnalyticsTracker) this.second).analytics;
                Bundle bundle = new Bundle();
                for (Param param : (Iterable<Param>) CollectionsKt.<Param>emptyList()) {
                    bundle.putString(StringsKt.take(param.getKey(), 40), StringsKt.take(param.getValue(), 100));
                }
                firebaseAnalytics.logEvent("SHOW_LIST_DASHBOARD", bundle);
                return Unit.INSTANCE;
            }
            default:
                // For this kind, first, second and third hold the state, the notification view
                // model and the event provider, in that order.
                new ProviderSelectedClick((androidx.compose.runtime.MutableState) this.first, (NotificationViewModel) this.second, (NotificationPreference.EventProvider) this.third).invoke();
                return Unit.INSTANCE;
        }
    }
}
