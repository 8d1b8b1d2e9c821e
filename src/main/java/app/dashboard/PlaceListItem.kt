/*
 * Renders the closest-events section of the dashboard. It checks location permission, reads the
 * closest-events loading flag and list from the UI state, and passes them to ClosestEventsSection
 * with a remembered tap handler. The handler is built from the class's dependencies and kept
 * across recompositions.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.analytics.AnalyticsTracker
import app.events.ClosestEventsSection
import com.google.android.play.core.review.ReviewManager as LocationRequestHandler
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import app.permissions.PermissionChecks
import earthquake.model.EarthquakeModel
import app.dashboard.EarthquakeTapListener as PlaceItemActions

internal class PlaceListItem(
    private val uiState: DashboardState,
    private val onAction: Task<ReviewInfo>,
    private val listener: LocationRequestHandler,
    private val context: Context,
    private val stateHolder: AnalyticsTracker,
    private val onClick: () -> Unit,
    private val viewModel: DashboardViewModel,
    private val colors: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val hasLocationPermission = PermissionChecks.hasLocationPermissions(context)
        val closestEvents = uiState.closestEvents
        val isLoading = closestEvents.isLoading
        // A null event list is shown as empty rather than failing; a non-null value of another
        // type throws ClassCastException.
        val events = closestEvents.value as List<EarthquakeModel>? ?: emptyList()
        // The handler is rebuilt only when one of these six keys changes; colors is not a key, so
        // the remembered handler keeps the colors instance it was first built with.
        val onEvent = remember(onAction, listener, context, stateHolder, onClick, viewModel) {
            PlaceItemActions(onAction, stateHolder, onClick, viewModel, colors, listener, context)
        }
        ClosestEventsSection(hasLocationPermission, isLoading, events, onEvent)
    }
}
