package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.analytics.AnalyticsTracker
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.zaltelor.salvatore.core.model.TellusLocation
import earthquake.model.EarthquakeModel

/**
 * One saved place's block, the content of CrossfadeItemContent's Crossfade: the place's name with
 * its remove action (LocationMarkerAction), then, when [invoke]'s target says the place's events are loaded, up to
 * [maxItems] of them (a tap opens the event's detail through EarthquakeTapListener, which from the
 * third tap also asks for a review through [reviewRequest] and [reviewManager]); otherwise the
 * loading or error line.
 */
internal class PlaceCrossfadeContent(
    private val place: Map.Entry<TellusLocation, DashboardViewItem>,
    private val analytics: AnalyticsTracker,
    private val viewModel: DashboardViewModel,
    private val maxItems: Int,
    private val uiState: DashboardState,
    private val reviewRequest: Task<ReviewInfo>,
    private val reviewManager: ReviewManager,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val tapCount: MutableState<Int>
) {
    @Composable
    operator fun invoke(ready: Boolean) {
        val location = place.key
        val onEventTap = remember(reviewRequest, analytics, onDismiss, viewModel, reviewManager, context) {
            EarthquakeTapListener(reviewRequest, analytics, onDismiss, viewModel, tapCount, reviewManager, context)
        }
        Column {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { SectionHeader(location.address ?: "${location.lat}, ${location.lng}") }
                // LocationMarkerAction kind 0: the 400 ms-guarded remove, its last click time kept here.
                val lastRemoveClick = remember { mutableStateOf(0L) }
                val onRemove = remember(viewModel, place, context) { LocationMarkerAction(lastRemoveClick, viewModel, place, context, 0) }
                TextButton(onClick = { onRemove.invoke() }) { Text(stringResource(R.string.dashboard_remove_place)) }
            }
            if (ready) {
                val events = (place.value.value as? List<*>).orEmpty().filterIsInstance<EarthquakeModel>()
                SectionBody(place.value, viewModel) {
                    events.take(maxItems).forEach { EventRow(it) { onEventTap(it) } }
                }
            } else {
                SectionBody(place.value, viewModel) {}
            }
        }
    }
}
