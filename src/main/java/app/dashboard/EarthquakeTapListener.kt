/*
 * Handles a tap on a nearby earthquake. From the third tap on, it attaches a review launcher to
 * the pending review-info task. It then counts the tap, logs an event, runs onDismiss if given and
 * sends a detail event for the item.
 */
package app.dashboard

import android.os.Bundle
import app.analytics.Param
import app.analytics.AnalyticsTracker
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import earthquake.model.EarthquakeModel
import androidx.compose.runtime.MutableState

class EarthquakeTapListener(
    val client: Task<ReviewInfo>,
    val analyticsHolder: AnalyticsTracker,
    val onDismiss: (() -> Unit)?,
    val viewModel: DashboardViewModel,
    val tapCount: MutableState<Int>,
    val resources: ReviewManager,
    val context: android.content.Context
) : (EarthquakeModel) -> Unit {
    override fun invoke(item: EarthquakeModel) {
        // tapCount is read before the increment, so counts 0 and 1 skip the review; the third tap
        // (count 2) is the first to add the listener.
        if (tapCount.value > 1) {
            client.addOnCompleteListener(LaunchReviewFlow(resources, context))
        }
        tapCount.value++

        val analytics = analyticsHolder.analytics
        val bundle = Bundle()
        // This event carries no extra parameters.
        for (param in emptyList<Param>()) {
            bundle.putString(param.key.take(40), param.value.take(100))
        }
        analytics.logEvent("EARTHQUAKE_NEAR_DETAIL_TAPPED", bundle)
        onDismiss?.invoke()
        viewModel.sendEvent(ShowEarthquakeDetailEvent(item))
    }
}
