package app.dashboard

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import com.zaltelor.salvatore.core.model.TellusLocation

/**
 * The "add a place" click (SectionLambda kind 0): opens the location picker through [launcher]
 * on the user's location that [state] holds; the picked place comes back to the launcher's callback. Like the
 * dashboard's other place clicks (LocationMarkerAction), a click within 400 ms of the last
 * accepted one, whose time [lastClick] holds, does nothing.
 */
class AddLocationClick(
    private val lastClick: MutableState<Long>,
    private val analytics: AnalyticsTracker,
    private val state: DashboardState,
    private val launcher: ManagedActivityResultLauncher<TellusLocation?, TellusLocation?>,
    private val viewModel: DashboardViewModel,
    private val dialogState: Lazy<*>,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (now - lastClick.value >= 400L) {
            lastClick.value = now
            launcher.launch(state.userLocation)
        }
    }
}
