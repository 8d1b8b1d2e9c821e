/*
 * Looks up the current location. When a location is found, it runs UpdateLocationEffect on the
 * main dispatcher and waits for it to finish, then loads data for that location. A null location
 * ends the job without any effect.
 */
package app.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DashboardViewModel.SafetyLocationJob(request: DashboardEvent.SafetyRequest) {
    val tellusLocation = locationInteractor.getCurrentLocation()
    if (tellusLocation != null) {
        withContext(
            Dispatchers.Main,
            UpdateLocationEffect(this@SafetyLocationJob, tellusLocation, null) as suspend CoroutineScope.() -> Any?,
        )
        loadForLocation(tellusLocation, true, request.value)
    }
}
