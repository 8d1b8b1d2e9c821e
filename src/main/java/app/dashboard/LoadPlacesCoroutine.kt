/*
 * Runs a dashboard refresh for one session. It first reads user preferences and applies
 * PlacesStateUpdate to the view model. It then starts saved-place loads, a current-location
 * refresh, an EMSC sync and a forecast load as separate jobs. It waits for all of them before
 * clearing isRefreshing.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation
import app.format.launchIn
import app.state.maxLoadedPlaces
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll

internal class LoadPlacesCoroutine(
    private val viewModel: DashboardViewModel,
    private val isNewSession: Boolean,
    private val hasLocation: Boolean,
    private val location: TellusLocation?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.userPreferenceManager.get()
        viewModel.updateState(PlacesStateUpdate(hasLocation, location, isNewSession, preferences, viewModel))
        val jobs = mutableListOf<Job>()

        // Counts every saved place, including ones past the limit, so only the first
        // maxLoadedPlaces are launched.
        var index = 0

        // 1. Load earthquakes for saved places (if reloading)
        if (!isNewSession && hasLocation) {
            for (loc in preferences.dashboardPreference.selectedPlaces.toMutableMap().values) {
                 // The limit is read from the current state on each pass; with a limit of 3 and 5
                 // saved places, the first 3 are loaded.
                 if (index < viewModel.state().maxLoadedPlaces()) {
                     launchIn(jobs, scope, LoadPlaceCoroutine(viewModel, loc))
                 }
                 index++
            }
        }

        // 2. Load current location
        if (hasLocation && location != null) {
            launchIn(jobs, scope, RefreshPlaceCoroutine(viewModel, location))
        }

        // 3. Sync with EMSC
        launchIn(jobs, scope, SyncPlaceCoroutine(viewModel, location))

        // 4. Load Forecast
        if (hasLocation && location != null) {
            launchIn(jobs, scope, SyncModelCoroutine(viewModel, location, preferences))
        }

        // isRefreshing is reset only after every job collected in jobs has finished.
        jobs.joinAll()
        val newState = viewModel.state().copy(isRefreshing = false)
        viewModel.mutableState.update { newState }
    }
}
