/*
 * Suspend action that refreshes earthquakes for the current device location.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation

internal class RefreshPlaceCoroutine(
    private val viewModel: DashboardViewModel,
    private val location: TellusLocation
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.loadEarthquakes(location = location)
    }
}
