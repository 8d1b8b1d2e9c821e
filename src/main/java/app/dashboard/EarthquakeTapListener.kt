package app.dashboard

import android.os.Bundle
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import com.google.android.gms.internal.measurement.H1_2
import earthquake.model.EarthquakeModel
import location.LocationRequestHandler
import notifications.NotificationController
import runtime.ComposeState

class EarthquakeTapListener(
    val client: NotificationController,
    val analyticsHolder: AnalyticsTracker,
    val onDismiss: (() -> Unit)?,
    val viewModel: DashboardViewModel,
    val tapCount: ComposeState<Int>,
    val resources: LocationRequestHandler,
    val context: android.content.Context
) : (EarthquakeModel) -> Unit {
    override fun invoke(item: EarthquakeModel) {
        // The check reads the count before incrementing. Counting from 0, the third tap is the
        // first to submit, and every later tap submits too.
        if (tapCount.value > 1) {
            client.submit(H1_2(21, resources, context, false))
        }
        tapCount.value++

        val analytics = analyticsHolder.firebaseAnalytics
        // Keys are cut to 40 characters and values to 100.
        val bundle = Bundle()
        // This event carries no extra parameters.
        for (param in emptyList<AnalyticsParam>()) {
            bundle.putString(param.key.take(40), param.value.take(100))
        }
        analytics.a(bundle, "EARTHQUAKE_NEAR_DETAIL_TAPPED")
        // The tap is logged before dismissing and before the event is sent.
        onDismiss?.invoke()
        viewModel.sendEvent(TapEarthquake(item))
    }
}
