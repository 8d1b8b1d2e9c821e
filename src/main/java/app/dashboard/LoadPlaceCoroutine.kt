/*
 * Suspend action that loads earthquakes for one saved place through the view model.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation

internal class LoadPlaceCoroutine(
    private val viewModel: DashboardViewModel,
    private val location: TellusLocation
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.loadEarthquakesForLocation(location = location)
    }
}
