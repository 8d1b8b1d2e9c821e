/*
 * Renders one entry of a dashboard lazy list. It takes the location entry at the given index,
 * emits a horizontal spacer, then crossfades between two renderings of PlaceCrossfadeContent
 * chosen by whether that entry has finished loading without error. Every dependency held by the
 * class is passed unchanged into PlaceCrossfadeContent for whichever target state is being drawn.
 */
package app.dashboard

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import com.google.android.play.core.review.ReviewManager as LocationRequestHandler
import app.paywall.SpacerDefaults
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.zaltelor.salvatore.core.model.TellusLocation

internal class CrossfadeItemContent(
    private val items: List<Map.Entry<TellusLocation, DashboardViewItem>>,
    private val analytics: AnalyticsTracker,
    private val viewModel: DashboardViewModel,
    private val selectedIndex: Int,
    private val uiState: DashboardState,
    private val listener: Task<ReviewInfo>,
    private val locationHandler: LocationRequestHandler,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val colors: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the list lookup throws; each entry pairs a
        // TellusLocation with its DashboardViewItem.
        val locationState = items[index]
        SpacerDefaults.horizontal.Content()
        // True only when the entry is neither loading nor failed: an entry with isLoading true
        // gives false, and once it loads without error the crossfade animates to true.
        val canNavigate = !locationState.value.isLoading && !locationState.value.hasError
        Crossfade(
            targetState = canNavigate,
            label = "Crossfade"
        ) { target ->
            PlaceCrossfadeContent(
                locationState,
                analytics,
                viewModel,
                selectedIndex,
                uiState,
                listener,
                locationHandler,
                context,
                onDismiss,
                colors
            ).invoke(target)
        }
    }
}
