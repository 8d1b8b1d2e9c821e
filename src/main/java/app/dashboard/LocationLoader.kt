/*
 * Resolves the user's location with fallbacks: the current location, else the last known one, else
 * a fresh request whose non-null result is sent as an event.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationLoader(
    val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val locationInteractor = viewModel.locationInteractor

        locationInteractor.getLocation()?.let {
            // markAsCurrentLocationRequested is true only for a location from getLocation.
            viewModel.updateLocation(it, force = false, markAsCurrentLocationRequested = true)
        } ?: locationInteractor.lastKnownLocation()?.let {
            viewModel.updateLocation(it, force = false, markAsCurrentLocationRequested = false)
        } ?: run {
            // Launched in viewModelScope rather than the given scope, so the request is not a
            // child of the caller's coroutine.
            viewModel.viewModelScope.launch {
                locationInteractor.requestFreshLocation { location ->
                    location?.let { viewModel.sendEvent(UserLocationReceived(it)) }
                }
            }
        }
    }
}
