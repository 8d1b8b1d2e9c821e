/*
 * Suspend action that syncs EMSC earthquakes; the location may be null.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation

internal class SyncPlaceCoroutine(
    private val viewModel: DashboardViewModel,
    private val location: TellusLocation?
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.loadEmscEarthquakes(location = location)
    }
}
