/*
 * Removes one place from the saved dashboard places, then reloads the dashboard for the last known
 * location. Preferences are written only when the place was actually saved. The reload runs in
 * every case.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.id
import kotlinx.coroutines.CoroutineScope

internal class RemovePlaceCoroutine(
    private val viewModel: DashboardViewModel,
    private val request: RemoveLocationEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userPrefModel = viewModel.userPreferenceManager.get()
        var selected = userPrefModel.dashboardPreference.selectedPlaces.toMutableMap()
        // With saved ids a and b, removing b saves only a; removing an id c that is not saved
        // skips the save.
        if (selected.isNotEmpty() && selected.containsKey(request.tellusLocation.id())) {
            selected.remove(request.tellusLocation.id())
            val updated = userPrefModel.copy(
                dashboardPreference = userPrefModel.dashboardPreference.copy(selectedPlaces = selected)
            )
            viewModel.userPreferenceManager.save(updated)
        }
        // Runs even when nothing was removed. Because isNewSession is false, the remaining saved
        // places are reloaded.
        viewModel.updateLocation(
            location = viewModel.locationProvider.lastKnownLocation(),
            isNewSession = false,
            hasLocationPermission = request.hasLocationPermissionGranted
        )
    }
}
